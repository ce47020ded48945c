/*
 * Pauses playback when focus is lost: on a permanent or transient loss while RadioPlayerService
 * reports playing, it calls the service's togglePlayPause.
 */
package playback;

import android.media.AudioManager;

import com.renratro.bassoradio.services.RadioPlayerService;

/** Pauses a playing stream when another app takes the audio focus. */
public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    private final RadioPlayerService service;

    public AudioFocusListener(RadioPlayerService service) {
        this.service = service;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Only the two loss codes count, so a focus gain or a may-duck loss makes no call.
        if ((focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
                && RadioPlayerService.isPlaying()) {
            service.togglePlayPause();
        }
    }
}
