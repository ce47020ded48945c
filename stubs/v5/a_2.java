// Stand-in for the media player library's adaptive track selection (obfuscated v5.a_2): the stand-in selects no tracks.
package v5;

public class a_2 {

    public static class a_3 {
        public a_3(w5.n_2 bandwidthMeter) {
        }
    }
}
