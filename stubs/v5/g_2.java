// Stand-in for the media player library's track selection array (obfuscated v5.g_2): only a parameter type of the listener.
package v5;

public class g_2 {
}
