package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;

import com.renratro.bassoradio.activities.MainActivity;
import com.renratro.bassoradio.services.RadioPlayerService;

/**
 * Turns the sleep timer on for the minutes chosen on the seek bar (progress 0 is one minute):
 * stores "isTimerOn" and "sleepTime", the time it ends in epoch milliseconds, and stops playback
 * then unless the timer was stopped or set anew meanwhile.
 */
public final class SetTimerListener implements DialogInterface.OnClickListener {

    private final MainActivity mainActivity;

    private final SeekBar seekBar;

    public SetTimerListener(MainActivity mainActivity, SeekBar seekBar) {
        this.mainActivity = mainActivity;
        this.seekBar = seekBar;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Progress p waits p + 1 minutes: progress 0 waits 60000 ms and progress 29 waits 1800000
        // ms. The long literal keeps the product a long.
        long delay = (seekBar.getProgress() + 1) * 60000L;
        final long sleepTime = System.currentTimeMillis() + delay;
        final SharedPreferences preferences = mainActivity.settings.preferences;
        // apply updates the in-memory values at once, so the delayed check below reads them even
        // before the disk write ends.
        preferences.edit().putBoolean("isTimerOn", true).putLong("sleepTime", sleepTime).apply();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Both checks are needed. StopTimerListener clears isTimerOn, and a newer timer
            // changes sleepTime, so an older scheduled stop finds no match and does nothing.
            if (preferences.getBoolean("isTimerOn", false) && preferences.getLong("sleepTime", 0L) == sleepTime) {
                preferences.edit().putBoolean("isTimerOn", false).apply();
                // STOP is sent only while a player service exists.
                if (RadioPlayerService.currentService != null) {
                    mainActivity.startService(new Intent(mainActivity, RadioPlayerService.class)
                            .setAction("com.renratro.bassoradionettiradio.action.STOP"));
                }
            }
        }, delay);
    }
}
