/*
 * Forwards a media button press to RadioPlayerService as a start-service intent and leaves the
 * toggle itself to the service.
 */
package com.renratro.bassoradio.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/** A media button toggles play and pause through the service's TOGGLE_PLAYPAUSE intent. */
public class MediaButtonIntentReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Only ACTION_DOWN counts, so a press and its release toggle once. While currentService is
        // null the press is ignored, so no service is started.
        if (event != null && event.getAction() == KeyEvent.ACTION_DOWN && RadioPlayerService.currentService != null) {
            Intent toggle = new Intent(context, RadioPlayerService.class);
            toggle.setAction("com.renratro.bassoradionettiradio.action.TOGGLE_PLAYPAUSE");
            context.startService(toggle);
        }
    }
}
