package com.renratro.bassoradio.activities;

import androidx.appcompat.app.AppCompatActivity;

/** The permission screen; its content belongs to the screens' part. */
public class ActivityPermission extends AppCompatActivity {
}
