// Stand-in for the media player library's player (obfuscated n4.b0_2): plays no sound; it keeps
// the play/pause state and position, and n4.k_2 loads the prepared source over HTTP.
package n4;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class b0_2 {
    public final k_2 c;
    public final o4.a_2 l = new o4.a_2();
    /** The handler on the player's looper: results of the loading are told there. */
    public final Handler d;
    public final p4.c_2 m;
    public h5.h_2 t;
    private int window;
    private long position;

    public b0_2(Context context, f renderersFactory, v5.c_2 trackSelector, d loadControl, w5.n_2 bandwidthMeter,
            o4.a_2.a_3 analyticsFactory, Looper looper) {
        d = new Handler(looper);
        c = new k_2(d);
        m = new p4.c_2(context);
    }

    /** The library checks the calling thread here; every call of the stand-in already runs on the player's looper. */
    public void o() {
    }

    public void l(boolean playWhenReady) {
        c.a(c.state, playWhenReady);
    }

    public boolean i() {
        return c.playWhenReady;
    }

    /** Applies play-when-ready unless the command is -1 (do not play). */
    public void n(int command, boolean playWhenReady) {
        c.a(c.state, playWhenReady && command != -1);
    }

    public void k(int window, long position) {
        this.window = window;
        this.position = position;
    }

    public int c() {
        return window;
    }

    public long getCurrentPosition() {
        return position;
    }

    /** Stops loading; the state becomes idle. */
    public void m() {
        c.stop();
    }

    /** Stops loading and tells the listeners nothing more. */
    public void j() {
        c.stop();
        c.g.clear();
    }
}
