// Stand-in for the media player library's load error policy (obfuscated a6.d): the stand-in does not retry.
package a6;

public class d {
}
