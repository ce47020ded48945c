/*
 * Runnable that passes three strings captured at construction to the splash activity's manager
 * step call. The splashManager field is read only when run executes.
 */
package app.ui.listeners;

import com.renratro.bassoradio.activities.ActivitySplash;

public final class SplashStepRunnable implements Runnable {

    private final ActivitySplash activity;

    private final String first;

    private final String second;

    private final String third;

    public SplashStepRunnable(ActivitySplash activity, String first, String second, String third) {
        this.activity = activity;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * The strings go to step in constructor order: first, second, third.
     */
    public final void run() {
            activity.splashManager.step(first, second, third);

    }
}
