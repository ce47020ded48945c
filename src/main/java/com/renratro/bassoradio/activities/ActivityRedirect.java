/*
 * Inflates the redirect layout and wires two buttons, both built with this activity and code 2:
 * open to ActivityActionClickListener and close to MainMenuClickListener.
 */
package com.renratro.bassoradio.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.listeners.ActivityActionClickListener;
import app.ui.listeners.MainMenuClickListener;

import com.renratro.bassoradionettiradio.R;

import prefs.Settings;

/** Opens the stored redirect_url, or closes. */
public class ActivityRedirect extends AppCompatActivity {

    public Settings settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redirect);
        // Settings is created only in onCreate and kept in a public field, so it is null before
        // then.
        settings = new Settings(this);
        findViewById(R.id.btn_open).setOnClickListener(new ActivityActionClickListener(this, 2));
        findViewById(R.id.btn_close).setOnClickListener(new MainMenuClickListener(this, 2));
    }
}
