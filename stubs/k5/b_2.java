// Stand-in for the media player library's HLS data source factory (obfuscated k5.b_2): wraps the data source factory.
package k5;

public class b_2 {
    public final w5.p_2 a;

    public b_2(w5.p_2 a) {
        this.a = a;
    }
}
