// Stand-in for the media player library's clock (obfuscated x5.a_2): a is the default clock; the stand-in reads no time.
package x5;

public interface a_2 {
    a_2 a = new a_2() {
    };
}
