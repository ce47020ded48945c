// Stand-in for the media player library's audio focus manager (obfuscated p4.c_2): holds the audio manager; the app handles the focus itself.
package p4;

import android.content.Context;
import android.media.AudioManager;

public class c_2 {
    public final AudioManager a;

    public c_2(Context context) {
        a = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /** Requests focus for play when ready; the stand-in requests none. */
    public void b() {
    }
}
