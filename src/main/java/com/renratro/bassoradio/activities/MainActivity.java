/*
 * Builds the screen in onCreate. It reads the stations from the bundled JSON asset, copies them
 * into AppState.stations, lists their names and sets the subtitle. It then wires each button to a
 * listener built with this activity or a view holder plus a code, and opens the permission screen
 * when READ_PHONE_STATE is missing. Fields and helpers are public for callers that hold the
 * activity; SetTimerListener and StopTimerListener, for example, read its settings field.
 */
package com.renratro.bassoradio.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.ui.listeners.ActionClickListener;
import app.ui.listeners.ActivityActionClickListener;
import app.ui.listeners.DelayedActionClickListener;
import app.ui.listeners.MainMenuClickListener;
import app.ui.listeners.PlaybackClickListener;

import com.renratro.bassoradionettiradio.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import holders.PlayerPanelHolder;
import holders.PlayerViewHolder;
import models.Radio;
import playback.AppState;
import playback.RadioUtils;
import prefs.Settings;

/** The main screen: the station list, the subtitle line and the player controls. */
public class MainActivity extends AppCompatActivity {

    public List<Radio> radios = new ArrayList<>();

    public TextView txtSubtitle;

    public RadioUtils connectionChecker;

    public Settings settings;

    /** The volume button, above which the volume popup opens. */
    public View volumeAnchor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        txtSubtitle = findViewById(R.id.txt_subtitle);
        connectionChecker = new RadioUtils(this);
        findViewById(R.id.btn_play).setOnClickListener(new PlaybackClickListener(this, 1));
        // readRadios throws IllegalStateException when the asset is missing or malformed, so a bad
        // stations.json stops onCreate.
        radios = readRadios();
        // This is a copy, so later changes to radios do not alter AppState.stations.
        AppState.stations = new ArrayList<>(radios);
        List<String> names = new ArrayList<>();
        for (Radio radio : radios) {
            names.add(radio.name);
        }
        ListView list = findViewById(R.id.list_radios);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // Without a stored subtitle, this falls back to the category of the station at
        // AppState.stationIndex. An empty station list or an out-of-range index throws here.
        txtSubtitle.setText(AppState.subtitle != null ? AppState.subtitle : radios.get(AppState.stationIndex).category);
        // Clicks are handled on the main thread only after onCreate returns, so every listener
        // wired here sees settings already set, even the play button's, which is wired before this
        // line.
        settings = new Settings(this);
        volumeAnchor = findViewById(R.id.btn_volume);
        volumeAnchor.setOnClickListener(new ActivityActionClickListener(this, 0));
        findViewById(R.id.btn_timer).setOnClickListener(new MainMenuClickListener(this, 0));
        findViewById(R.id.btn_rate).setOnClickListener(new MainMenuClickListener(this, 1));
        findViewById(R.id.btn_update).setOnClickListener(new DelayedActionClickListener(this, 0));
        findViewById(R.id.btn_more).setOnClickListener(new ActivityActionClickListener(this, 1));
        PlayerViewHolder playerViewHolder = new PlayerViewHolder(txtSubtitle, findViewById(R.id.btn_play));
        PlayerPanelHolder playerPanelHolder = new PlayerPanelHolder(findViewById(R.id.lyt_player_panel));
        findViewById(R.id.btn_next).setOnClickListener(new ActionClickListener(playerViewHolder, 1));
        findViewById(R.id.btn_previous).setOnClickListener(new ActionClickListener(playerPanelHolder, 2));
        findViewById(R.id.btn_stop).setOnClickListener(new DelayedActionClickListener(playerViewHolder, 1));
        // Calls pause playback only with READ_PHONE_STATE, which the permission screen asks for.
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            // The check runs on every creation, so the permission screen opens again each time
            // this activity is recreated without the grant.
            startActivity(new Intent(this, ActivityPermission.class));
        }
    }

    /** Shows or hides the progress bar: the same as showProgress. */
    public void setLoading(boolean loading) {
        showProgress(loading);
    }

    /** Shows the minutes left until sleepTime, the sleep timer's end in epoch milliseconds. */
    public void showSleepTime(TextView textView, long sleepTime) {
        // Adding 59999 before the integer division rounds up to whole minutes. For example, 90000
        // ms left gives (90000 + 59999) / 60000 = 2, and 1 ms left gives 1. A sleepTime already
        // past is clamped to 0 and shows 0.
        long minutes = (Math.max(0, sleepTime - System.currentTimeMillis()) + 59999) / 60000;
        textView.setText(minutes + " " + getString(R.string.min));
    }

    /** Shows Pause while playing and Play otherwise, and keeps AppState.isPlaying in step. */
    public void updatePlayButton(Boolean playing) {
        // A null argument throws NullPointerException when it is unboxed for the ternary below.
        AppState.isPlaying = playing;
        ((TextView) findViewById(R.id.btn_play)).setText(playing ? R.string.pause : R.string.play);
    }

    public void showProgress(Boolean show) {
        // GONE instead of INVISIBLE, so the hidden bar takes no layout space. A null argument
        // throws on unboxing.
        findViewById(R.id.progress_bar).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Reads the shipped station list, assets/stations.json. */
    private List<Radio> readRadios() {
        List<Radio> list = new ArrayList<>();
        // try-with-resources closes the asset stream even when parsing throws.
        try (InputStream in = getAssets().open("stations.json")) {
            JSONArray array = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                Radio radio = new Radio();
                // Each entry needs all five keys with matching types. getLong and getString throw
                // JSONException on a missing or wrong key, and the catch below turns that into
                // IllegalStateException.
                radio.stationId = item.getLong("stationId");
                radio.name = item.getString("name");
                radio.category = item.getString("category");
                radio.streamUrl = item.getString("streamUrl");
                radio.metadataUrl = item.getString("metadataUrl");
                list.add(radio);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read stations.json", e);
        }
        return list;
    }
}
