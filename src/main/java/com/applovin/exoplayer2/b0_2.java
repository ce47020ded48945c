package com.applovin.exoplayer2;

/** The value that the stream's HTTP settings hold in o.b_2.g, made with a kind number; nothing here reads it. */
public class b0_2 {
    public b0_2(int a) {
    }
}
