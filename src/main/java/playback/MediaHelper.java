package playback;

import android.content.Context;

/** Media helper that the playback service creates for the main screen; nothing in this app calls it. */
public class MediaHelper {
    /**
     * The context is neither stored nor used, so constructing one does nothing.
     */
    public MediaHelper(Context context) {
    }
}
