// Stand-in for the media player library's base media source (obfuscated h5.a_2): keeps the
// player's handler and reads its stream when the player loads it.
package h5;

import android.os.Handler;

import java.io.IOException;
import java.util.function.BooleanSupplier;

public abstract class a_2 implements h_2 {
    /** The handler on the player's looper, where stream titles are told. */
    public Handler handler;

    /** Attaches the player's handler; the stand-in keeps no event listener. */
    public void g(Handler handler, o4.a_2 listener) {
        this.handler = handler;
    }

    @Override
    public void a(o4.a_2 listener) {
    }

    /** Reads the stream on the calling thread until it ends or active turns false; ready runs at the first bytes. */
    public abstract void read(Runnable ready, BooleanSupplier active) throws IOException;
}
