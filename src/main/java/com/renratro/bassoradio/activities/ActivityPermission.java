/*
 * Inflates the permission layout and wires two buttons, each built with this activity and code 0:
 * grant to ActionClickListener and close to PlaybackClickListener. MainActivity opens this screen
 * whenever READ_PHONE_STATE is not granted when it is created.
 */
package com.renratro.bassoradio.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.listeners.ActionClickListener;
import app.ui.listeners.PlaybackClickListener;

import com.renratro.bassoradionettiradio.R;

/** Asks for READ_PHONE_STATE, so that calls can pause playback, or closes. */
public class ActivityPermission extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        findViewById(R.id.btn_grant).setOnClickListener(new ActionClickListener(this, 0));
        findViewById(R.id.btn_close).setOnClickListener(new PlaybackClickListener(this, 0));
    }
}
