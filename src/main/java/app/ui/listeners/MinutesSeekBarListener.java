/*
 * Writes the chosen minute count on a label as a seek bar moves. It adds one to the progress and
 * appends the string resource min, so the label never reads zero minutes. The touch start and stop
 * callbacks do nothing.
 */
package app.ui.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.renratro.bassoradio.activities.MainActivity;
import com.renratro.bassoradionettiradio.R;

/** Shows the chosen minutes on the label: progress 0 is one minute. */
public final class MinutesSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private final MainActivity mainActivity;

    private final TextView label;

    public MinutesSeekBarListener(MainActivity mainActivity, TextView label) {
        this.mainActivity = mainActivity;
        this.label = label;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // For example, progress 4 shows "5 " followed by the min string.
        label.setText((progress + 1) + " " + mainActivity.getString(R.string.min));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
