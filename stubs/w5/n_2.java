// Stand-in for the media player library's bandwidth meter (obfuscated w5.n_2): measures nothing.
package w5;

public class n_2 {
    public n_2(long initialEstimate, int window, x5.a_2 clock) {
    }

    public static class a_2 {
        public n_2 a() {
            return new n_2(1000000L, 2000, x5.a_2.a);
        }
    }
}
