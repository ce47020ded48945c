// Stand-in for the media player library's player factory (obfuscated n4.i_2): holds the shared bandwidth meter.
package n4;

public class i_2 {
    public static w5.n_2 a;
}
