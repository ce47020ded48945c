/*
 * Clears the "isTimerOn" flag in MainActivity's preferences, which SetTimerListener's delayed
 * callback checks before stopping playback.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.renratro.bassoradio.activities.MainActivity;

/** Turns the sleep timer off, so its scheduled stop does nothing. */
public final class StopTimerListener implements DialogInterface.OnClickListener {

    private final MainActivity mainActivity;

    public StopTimerListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // apply changes the in-memory value at once, so a callback that fires right after the
        // click already sees false.
        mainActivity.settings.preferences.edit().putBoolean("isTimerOn", false).apply();
    }
}
