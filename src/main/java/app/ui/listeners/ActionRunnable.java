package app.ui.listeners;

import android.content.Context;
import android.content.Intent;

import com.renratro.bassoradio.services.RadioPlayerService;

import holders.PlayerPanelHolder;
import holders.PlayerViewHolder;

/**
 * Code 1 stops playback once a PlayerViewHolder has been reset; any other code moves a
 * PlayerPanelHolder's player to the previous station.
 */
public final class ActionRunnable implements Runnable {

    private final Object target;

    private final int code;

    public ActionRunnable(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public final void run() {
        // Code 1 needs a PlayerViewHolder target and any other code a PlayerPanelHolder; a
        // mismatch throws ClassCastException.
        switch (code) {
            case 1: {
                Context context = ((PlayerViewHolder) target).subtitle.getContext();
                // The holder already shows the stopped state; the service's STOP follows it.
                if (RadioPlayerService.currentService != null) {
                    // startService creates the service when none runs; the check above keeps a
                    // stopped player from starting only to receive an action.
                    context.startService(new Intent(context, RadioPlayerService.class).setAction("com.renratro.bassoradionettiradio.action.STOP"));
                }
                return;
            }
            default: {
                Context context = ((PlayerPanelHolder) target).panel.getContext();
                // Sends the service's PREVIOUS, which nothing else sends.
                if (RadioPlayerService.currentService != null) {
                    context.startService(new Intent(context, RadioPlayerService.class).setAction("com.renratro.bassoradionettiradio.action.PREVIOUS"));
                }
            }
        }
    }
}
