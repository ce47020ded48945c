/*
 * Runs one of three click actions, chosen by the integer code fixed at construction, and casts the
 * stored target to the type that code needs. Code 0 asks an ActivityPermission for the phone-state
 * permission when it is missing. Code 1 schedules a NavigationRunnable for a PlayerViewHolder, and
 * any other code schedules an ActionRunnable for a PlayerPanelHolder, both 300 ms later on the
 * main thread. A target of the wrong type throws ClassCastException only when the view is clicked.
 */
package app.ui.listeners;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.renratro.bassoradio.activities.ActivityPermission;

import holders.PlayerPanelHolder;
import holders.PlayerViewHolder;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0, 1, or anything else as the default.
     */
    private final int action;

    /**
     * Held as Object and cast per branch, so the caller must pair each code with a matching target
     * type.
     */
    private final Object target;

    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    public final void onClick(View view) {
        switch (action) {
            case 0: {
                ActivityPermission activityPermission = (ActivityPermission) this.target;
                // The request is made only when the permission is not granted and the device is on
                // API 23 or later; in every other case the click does nothing.
                if (ContextCompat.checkSelfPermission(activityPermission, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED &&
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The result comes back to the activity's onRequestPermissionsResult with
                    // request code 1.
                    activityPermission.requestPermissions(new String[]{"android.permission.READ_PHONE_STATE"}, 1);
                    return;
                }
                return;
            }
            case 1: {
                final PlayerViewHolder playerViewHolder = (PlayerViewHolder) this.target;
                // Each click makes a new main-looper Handler, so repeated clicks queue several
                // independent runnables, each 300 ms after its own click.
                new Handler(Looper.getMainLooper()).postDelayed(
                        new NavigationRunnable(playerViewHolder, 2), 300L);

                break;
            }
            default: {
                final PlayerPanelHolder playerPanelHolder = (PlayerPanelHolder) this.target;
                new Handler(Looper.getMainLooper()).postDelayed(
                        new ActionRunnable(playerPanelHolder, 2), 300L);

                break;
            }
        }
    }
}
