// Stand-in for the media player library's value (obfuscated com.applovin.exoplayer2.b0_2) that the
// stream's HTTP settings hold in o.b_2.g, made with a kind number; nothing here reads it.
package com.applovin.exoplayer2;

public class b0_2 {
    public b0_2(int a) {
    }
}
