// Stand-in for the media player library's playback information (obfuscated n4.u_2): the state that a prepare starts in.
package n4;

public class u_2 {
    public final int a;

    public u_2(int a) {
        this.a = a;
    }
}
