// Stand-in for the media player library's media source (obfuscated h5.h_2): what the player holds as its source.
package h5;

public interface h_2 {
    /** Detaches the player's event listener. */
    void a(o4.a_2 listener);
}
