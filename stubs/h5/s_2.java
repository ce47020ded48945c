// Stand-in for the media player library's track group array (obfuscated h5.s_2): only a parameter type of the listener.
package h5;

public class s_2 {
}
