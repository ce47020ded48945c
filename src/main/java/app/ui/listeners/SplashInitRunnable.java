/*
 * Runnable that passes five strings captured at construction to the splash activity's manager init
 * call. activity.initTarget is read when run executes, not when the runnable is built, so it uses
 * whatever value the activity holds at that moment.
 */
package app.ui.listeners;

import com.renratro.bassoradio.activities.ActivitySplash;

public final class SplashInitRunnable implements Runnable {

    private final ActivitySplash activity;

    /**
     * The five strings are passed to init in the order the constructor received them.
     */
    private final String first;

    private final String second;

    private final String third;

    private final String fourth;

    private final String fifth;

    public SplashInitRunnable(ActivitySplash activity, String first, String second, String third, String fourth, String fifth) {
        this.activity = activity;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    public final void run() {
        activity.splashManager.init(activity.initTarget, first, second, third, fourth, fifth);
    }
}
