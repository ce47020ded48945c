// Stand-in for the media player library's load control (obfuscated n4.d): the stand-in player buffers nothing.
package n4;

public class d {
}
