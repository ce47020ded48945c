package m;

import android.content.Context;

/** Media helper that the playback service creates for the main screen; it only keeps the screen. */
public class MediaHelper {
    public final Context context;

    public MediaHelper(Context context) {
        this.context = context;
    }
}
