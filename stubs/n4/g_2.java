// Stand-in for the media player library's playback error (obfuscated n4.g_2): the failure told to the listeners.
package n4;

public class g_2 extends Exception {
    public g_2(Throwable cause) {
        super(cause);
    }
}
