/*
 * For code 2, builds an update manager for MainActivity and asks it for the update info. On the
 * main executor, it starts the update flow only when the reported availability is 2. Any other
 * code does nothing.
 */
package app.ui.listeners;

import android.content.IntentSender;
import android.util.Log;

import app.update.AppUpdateManager;
import app.update.AppUpdateManagerFactory;

import com.renratro.bassoradio.activities.MainActivity;

import tasks.TaskExecutors;

/** Code 2 starts the in-app update check for MainActivity. */
public final class UpdateCheckRunnable implements Runnable {

    private final Object target;

    private final int code;

    public UpdateCheckRunnable(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public final void run() {
        if (code == 2) {
            MainActivity main = (MainActivity) target;
            AppUpdateManager manager = AppUpdateManagerFactory.create(main);
            // An available update (2) starts the immediate flow, whose result returns with code 124.
            manager.requestAppUpdateInfo().addOnSuccessListener(TaskExecutors.mainExecutor, info -> {
                if (info.updateAvailability() == 2) {
                    try {
                        // A SendIntentException is only logged. The check then ends with no retry,
                        // and the user sees nothing.
                        manager.startUpdateFlow(info, main);
                    } catch (IntentSender.SendIntentException e) {
                        Log.w("AppUpdate", "The update flow could not start", e);
                    }
                }
            });
        }
    }
}
