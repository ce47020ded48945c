// Stand-in for the media player library's HLS playlist parser factory (obfuscated l5.a_2): the playlist tracker parses.
package l5;

public class a_2 {
}
