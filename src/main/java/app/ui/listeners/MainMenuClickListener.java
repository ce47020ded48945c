/*
 * Handles three menu clicks by action code. Code 0 opens the sleep-timer dialog: if a timer is
 * running it shows the remaining time with a Stop button, otherwise it shows a minute picker with
 * a Set button. Code 1 schedules a ReviewRequestRunnable for MainActivity 200 ms later on the main
 * thread. Any other code finishes an ActivityRedirect. The timer branch reads the "isTimerOn" and
 * "sleepTime" preferences and hands the dialog's views to the listeners that act on Stop and Set.
 */
package app.ui.listeners;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.renratro.bassoradio.activities.ActivityRedirect;
import com.renratro.bassoradio.activities.MainActivity;
import com.renratro.bassoradionettiradio.R;

public final class MainMenuClickListener implements View.OnClickListener {

    /**
     * 0 is the sleep timer, 1 is the delayed review request, and any other value finishes the
     * redirect activity.
     */
    private final int action;

    private final AppCompatActivity activity;

    public MainMenuClickListener(AppCompatActivity appCompatActivity, int action) {
        this.action = action;
        this.activity = appCompatActivity;

    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                final MainActivity mainActivity = (MainActivity) this.activity;
                View linearlayout;
                // A missing "isTimerOn" counts as false, so the picker dialog is shown.
                if (mainActivity.settings.preferences.getBoolean("isTimerOn", false)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
                    builder.setTitle(mainActivity.getString(R.string.sleep_time));
                    linearlayout = mainActivity.getLayoutInflater().inflate(R.layout.lyt_dialog_time, null);
                    builder.setView(linearlayout);
                    final TextView textView = linearlayout.findViewById(R.id.txt_time);
                    // DialogCloseListener(1) does no work of its own; only the button's click
                    // closes the dialog.
                    builder.setNegativeButton(mainActivity.getString(R.string.cancel), new DialogCloseListener(1));
                    builder.setPositiveButton(mainActivity.getString(R.string.stop), new StopTimerListener(mainActivity));
                    // A missing "sleepTime" is passed as 0 to showSleepTime.
                    mainActivity.showSleepTime(textView, mainActivity.settings.preferences.getLong("sleepTime", 0L));
                    builder.show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
                    builder.setTitle(mainActivity.getString(R.string.sleep_time));
                    linearlayout = mainActivity.getLayoutInflater().inflate(R.layout.lyt_dialog_select_time, null);
                    builder.setView(linearlayout);
                    final TextView rangeMin = (TextView) linearlayout.findViewById(R.id.txt_minutes);
                    // The label starts at "1" minutes; the seek bar listener keeps it in step as
                    // the bar moves.
                    rangeMin.setText("1 " + mainActivity.getString(R.string.min));
                    SeekBar seekBar = (SeekBar) linearlayout.findViewById(R.id.seekBar);
                    seekBar.setOnSeekBarChangeListener(new MinutesSeekBarListener(mainActivity, rangeMin));
                    // SetTimerListener gets the seek bar itself, so its position is read when Set
                    // is pressed, not when the dialog is built.
                    builder.setPositiveButton(mainActivity.getString(R.string.set), new SetTimerListener(mainActivity, seekBar));
                    builder.setNegativeButton(mainActivity.getString(R.string.cancel), new CancelTimerListener());
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
                return;
            }
            case 1: {
                final MainActivity mainActivity = (MainActivity) this.activity;
                new Handler(Looper.getMainLooper()).postDelayed(
                        new ReviewRequestRunnable(mainActivity, 2), 200L);
                return;
            }
            default: {
                ActivityRedirect redirectActivity = (ActivityRedirect) this.activity;
                // Only finishes the activity; nothing is opened in its place.
                redirectActivity.finish();
                return;
            }
        }
    }
}
