// Stand-in for the media player library's timeline (obfuscated n4.c0_2): only a parameter type of the listener.
package n4;

public class c0_2 {
}
