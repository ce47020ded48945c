// Stand-in for the media player library's player internals (obfuscated n4.k_2): the listeners, the
// playback state, and the prepare message (0) that loads the source on a thread of its own.
package n4;

import android.os.Handler;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class k_2 {
    public final Set<w_2.a_2> g = new CopyOnWriteArraySet<>();
    public boolean m;
    public int l;
    public final Internal e;
    int state = 1;
    boolean playWhenReady;
    private final Handler events;
    /** Counts the loads; a load whose number is no longer current tells nothing. */
    private volatile int loads;

    k_2(Handler events) {
        this.events = events;
        e = new Internal(new Handler(events.getLooper(), message -> {
            if (message.what == 0 && message.obj != null) {
                load((h5.a_2) message.obj);
            }
            return true;
        }));
    }

    /** The playback information a prepare starts with: the given state. */
    public u_2 g(int state) {
        return new u_2(state);
    }

    public void k(u_2 info, boolean discontinuity, int reason, int timelineReason, boolean seekProcessed, boolean playWhenReadyChanged) {
        a(info.a, playWhenReady);
    }

    /** Sets the state and play-when-ready, and tells the listeners through y() when either changed. */
    void a(int newState, boolean newPlayWhenReady) {
        if (newState == state && newPlayWhenReady == playWhenReady) {
            return;
        }
        state = newState;
        playWhenReady = newPlayWhenReady;
        for (w_2.a_2 listener : g) {
            listener.y(state, playWhenReady);
        }
    }

    void stop() {
        loads++;
        a(1, playWhenReady);
    }

    /** Reads the source on a thread: the first bytes bring state 3, the end of the stream state 4, a failure t(). */
    private void load(h5.a_2 source) {
        int load = ++loads;
        Thread thread = new Thread(() -> {
            try {
                source.read(() -> tell(load, () -> a(3, playWhenReady)), () -> load == loads);
                tell(load, () -> a(4, playWhenReady));
            } catch (Exception failure) {
                tell(load, () -> {
                    for (w_2.a_2 listener : g) {
                        listener.t(new g_2(failure));
                    }
                });
            }
        }, "player-load-" + load);
        thread.setDaemon(true);
        thread.start();
    }

    private void tell(int load, Runnable result) {
        events.post(() -> {
            if (load == loads) {
                result.run();
            }
        });
    }

    /** The internal player; i holds its handler. */
    public static final class Internal {
        public final HandlerHolder i;

        Internal(Handler handler) {
            i = new HandlerHolder(handler);
        }
    }

    public static final class HandlerHolder {
        public final Handler a;

        HandlerHolder(Handler a) {
            this.a = a;
        }
    }
}
