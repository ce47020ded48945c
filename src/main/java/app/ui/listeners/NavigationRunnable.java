package app.ui.listeners;

import android.content.Context;
import android.content.Intent;

import com.renratro.bassoradio.activities.ActivityRedirect;
import com.renratro.bassoradio.activities.MainActivity;
import com.renratro.bassoradio.services.RadioPlayerService;

import holders.PlayerViewHolder;

/** Code 1 opens the redirect screen from MainActivity; code 2 moves a PlayerViewHolder's player on. */
public final class NavigationRunnable implements Runnable {

    private final Object target;

    private final int code;

    public NavigationRunnable(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public final void run() {
        // Any code other than 1 takes the second branch. Code 1 needs a MainActivity target, the
        // others a PlayerViewHolder; a mismatch throws ClassCastException.
        switch (code) {
            case 1: {
                MainActivity mainActivity = (MainActivity) target;
                // Opens ActivityRedirect, which nothing else opens.
                mainActivity.startActivity(new Intent(mainActivity, ActivityRedirect.class));
                return;
            }
            default: {
                Context context = ((PlayerViewHolder) target).subtitle.getContext();
                // Sends the service's NEXT, which nothing else sends.
                if (RadioPlayerService.currentService != null) {
                    // Only sent while a service instance exists, since startService would
                    // otherwise create the service just for NEXT.
                    context.startService(new Intent(context, RadioPlayerService.class).setAction("com.renratro.bassoradionettiradio.action.NEXT"));
                }
            }
        }
    }
}
