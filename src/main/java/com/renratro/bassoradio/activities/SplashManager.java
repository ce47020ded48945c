package com.renratro.bassoradio.activities;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * Runs the splash screen: init shows its lines on the target view, step adds the next lines and
 * opens the main screen.
 */
public class SplashManager {

    private final Activity activity;

    private TextView target;

    public SplashManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * init must run before step, since step appends to the target that init stores. Otherwise step
     * throws NullPointerException.
     */
    public void init(TextView target, String first, String second, String third, String fourth, String fifth) {
        this.target = target;
        target.setText(TextUtils.join("\n", new String[]{first, second, third, fourth, fifth}));
    }

    public void step(String first, String second, String third) {
        target.append("\n" + TextUtils.join("\n", new String[]{first, second, third}));
        activity.startActivity(new Intent(activity, MainActivity.class));
        // Finishing takes the splash off the back stack, so Back from the main screen does not
        // return here.
        activity.finish();
    }
}
