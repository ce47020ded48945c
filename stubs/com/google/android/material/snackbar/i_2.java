// Stand-in for Material Components' snackbar manager (not served by Maven Central): one bar shows
// at a time (c), one waits (d); a shown bar is dismissed when its duration has passed.
package com.google.android.material.snackbar;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public final class i_2 {

    private static final int DISMISS_TIMEOUT = 2;

    private static i_2 instance;

    /** The lock around c and d. */
    public final Object a = new Object();

    /** Posts the timeouts, with the record as the message object. */
    public final Handler b = new Handler(Looper.getMainLooper(), message -> {
        synchronized (this.a) {
            if (message.obj == this.c || message.obj == this.d) {
                a((c_2) message.obj, DISMISS_TIMEOUT);
            }
        }
        return true;
    });

    /** The record shown now. */
    public c_2 c;

    /** The record shown next. */
    public c_2 d;

    public static synchronized i_2 b() {
        if (instance == null) {
            instance = new i_2();
        }
        return instance;
    }

    /** Whether callback is the one shown now. */
    public boolean c(b_2 callback) {
        return c != null && callback != null && c.a.get() == callback;
    }

    /** Schedules the timeout of a shown record: LENGTH_SHORT is 1.5 s, a positive value is in ms. */
    public void d(c_2 record) {
        b.removeCallbacksAndMessages(record);
        // Every duration up to zero waits 1.5 s in this stub. Material waits 2.75 s for
        // LENGTH_LONG and sets no timeout for LENGTH_INDEFINITE.
        b.sendMessageDelayed(b.obtainMessage(0, record), record.b > 0 ? record.b : 1500);
    }

    /** Dismisses the record's bar with event; false when its bar is gone. */
    public boolean a(c_2 record, int event) {
        b_2 callback = record.a.get();
        if (callback == null) {
            return false;
        }
        b.removeCallbacksAndMessages(record);
        callback.dismiss(event);
        return true;
    }

    /** Called by a dismissed bar: frees the current slot and shows the next record. */
    public void e(b_2 callback) {
        synchronized (a) {
            if (c(callback)) {
                c = d;
                d = null;
                b_2 next = c == null ? null : c.a.get();
                if (next != null) {
                    next.show();
                } else {
                    c = null;
                }
            }
        }
    }

    public interface b_2 {

        void show();

        void dismiss(int event);
    }

    public static final class c_2 {

        public final WeakReference<b_2> a;

        /** The duration. */
        public int b;

        public c_2(int duration, b_2 callback) {
            this.a = new WeakReference<>(callback);
            this.b = duration;
        }
    }
}
