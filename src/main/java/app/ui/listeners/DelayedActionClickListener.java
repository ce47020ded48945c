/*
 * Handles two delayed or reset clicks, chosen by the action code. Code 0 schedules an
 * UpdateCheckRunnable for a MainActivity 200 ms later on the main thread. Any other code first
 * clears a PlayerViewHolder and marks it inactive, then queues an ActionRunnable on that holder's
 * own handler.
 */
package app.ui.listeners;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.renratro.bassoradio.activities.MainActivity;

import holders.PlayerViewHolder;

public final class DelayedActionClickListener implements View.OnClickListener {

    private final int action;

    private final Object target;

    public DelayedActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                final MainActivity mainActivity = (MainActivity) this.target;
                new Handler(Looper.getMainLooper()).postDelayed(
                        new UpdateCheckRunnable(mainActivity, 2),
                        200
                );
                return;
            }
            default: {
                final PlayerViewHolder playerViewHolder = (PlayerViewHolder) this.target;
                // Clearing and deactivating happen on the click itself, before the runnable is
                // queued, so the runnable starts from the cleared, inactive state.
                playerViewHolder.clear();
                playerViewHolder.setActive(false);

                // post has no delay, but the runnable still runs only after the current click
                // handling returns.
                playerViewHolder.handler.post(
                        new ActionRunnable(playerViewHolder, 1)
                );
                return;
            }
        }
    }
}
