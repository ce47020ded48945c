// Stand-in for AndroidX Media's MediaButtonReceiver (not served by Maven Central): builds the
// media-button broadcast for a playback action, sent to this app's MEDIA_BUTTON receiver.
package androidx.media.session;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

public class MediaButtonReceiver {
    /** Action 1 (stop) becomes the stop key; any other action the play/pause key. */
    public static PendingIntent buildMediaButtonPendingIntent(Context context, long action) {
        // Unknown actions give play/pause; the library returns null.
        int keyCode = action == 1L ? KeyEvent.KEYCODE_MEDIA_STOP : KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE;
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(context.getPackageName());
        intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        return PendingIntent.getBroadcast(context, keyCode, intent, PendingIntent.FLAG_IMMUTABLE);
    }
}
