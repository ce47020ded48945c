package app.ui.listeners;

import android.media.AudioManager;
import android.widget.SeekBar;

/**
 * Sets the music stream's volume to the seek bar's progress; the bar's range is the stream's
 * volume steps.
 */
public final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private final AudioManager audioManager;

    public VolumeSeekBarListener(AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This runs on every progress change, by the user or by code, so setting the bar's
        // progress also sets the volume. Flag 0 shows no system volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
