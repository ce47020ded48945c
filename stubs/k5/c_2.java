// Stand-in for the media player library's HLS extractor factory (obfuscated k5.c_2): the stand-in extracts nothing.
package k5;

public class c_2 {
    public c_2(int flags) {
    }
}
