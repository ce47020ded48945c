// Stand-in for the media player library's extractors factory (obfuscated s4.e_2): the stand-in extracts nothing.
package s4;

public class e_2 {
}
