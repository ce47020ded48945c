// Stand-in for the media player library's analytics collector (obfuscated o4.a_2): collects nothing.
package o4;

public class a_2 {
    /** Called when the player changes its source. */
    public void K() {
    }

    public static class a_3 {
    }
}
