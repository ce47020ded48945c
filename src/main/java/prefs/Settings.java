package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences: the volume bar colours "first" and "second", "redirect_url", and the
 * sleep timer's "isTimerOn" and "sleepTime" (the time it ends, in epoch milliseconds, a long).
 */
public class Settings {

    public final Context context;

    public final SharedPreferences preferences;

    public Settings(Context context) {
        this.context = context;
        // The "settings" file, private to this app; every Settings object reads and writes the
        // same stored values.
        this.preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }
}
