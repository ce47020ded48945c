/*
 * On creation, finds the splash text view, builds a SplashManager for this activity and reads two
 * string arrays. On the main looper it posts an init runnable with the first five init lines at
 * once, and a step runnable with the first three step lines after 1500 ms.
 */
package com.renratro.bassoradio.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.listeners.SplashInitRunnable;
import app.ui.listeners.SplashStepRunnable;

import com.renratro.bassoradionettiradio.R;

/** The launcher: shows the splash lines, then opens the main screen. */
public class ActivitySplash extends AppCompatActivity {

    public SplashManager splashManager;

    public TextView initTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initTarget = findViewById(R.id.txt_splash);
        splashManager = new SplashManager(this);
        String[] init = getResources().getStringArray(R.array.splash_init);
        String[] step = getResources().getStringArray(R.array.splash_step);
        Handler handler = new Handler(Looper.getMainLooper());
        // The init array needs at least five entries and the step array at least three; otherwise
        // the indexing throws ArrayIndexOutOfBoundsException in onCreate.
        handler.post(new SplashInitRunnable(this, init[0], init[1], init[2], init[3], init[4]));
        handler.postDelayed(new SplashStepRunnable(this, step[0], step[1], step[2]), 1500);
    }
}
