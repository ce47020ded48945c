// Stand-in for the media player library's track selector (obfuscated v5.c_2): the stand-in selects no tracks.
package v5;

public class c_2 {
    public c_2(a_2.a_3 factory) {
    }
}
