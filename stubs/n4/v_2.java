// Stand-in for the media player library's playback parameters (obfuscated n4.v_2): only a parameter type of the listener.
package n4;

public class v_2 {
}
