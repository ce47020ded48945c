/*
 * Runs when posted or called. For code 2 it casts the target to MainActivity, asks a new
 * ReviewManagerImpl for the review flow, and passes the outcome to ReviewFlowCallback with the
 * same manager on the main executor.
 */
package app.ui.listeners;

import com.renratro.bassoradio.activities.MainActivity;

import review.ReviewManagerImpl;
import tasks.TaskExecutors;

/** Code 2 starts the in-app review request for MainActivity. */
public final class ReviewRequestRunnable implements Runnable {

    private final Object target;

    private final int code;

    public ReviewRequestRunnable(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public final void run() {
        // Any other code makes run do nothing. With code 2, a target that is not a MainActivity
        // throws ClassCastException at the cast.
        if (code == 2) {
            MainActivity main = (MainActivity) target;
            ReviewManagerImpl manager = new ReviewManagerImpl(main);
            manager.requestReviewFlow()
                    .addOnCompleteListener(TaskExecutors.mainExecutor, new ReviewFlowCallback(main, manager));
        }
    }
}
