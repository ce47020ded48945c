package com.renratro.bassoradio.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renratro.bassoradionettiradio.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.ui.listeners.PlaybackClickListener;
import models.Radio;
import t.AppState;
import t.RadioUtils;

/** The main screen: the station list, the subtitle line and the player controls. */
public class MainActivity extends AppCompatActivity {

    public List<Radio> radios = new ArrayList<>();

    public TextView txtSubtitle;

    public RadioUtils connectionChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        txtSubtitle = findViewById(R.id.txt_subtitle);
        connectionChecker = new RadioUtils(this);
        findViewById(R.id.btn_play).setOnClickListener(new PlaybackClickListener(this, 1));
        radios = readRadios();
        AppState.stations = new ArrayList<>(radios);
        List<String> names = new ArrayList<>();
        for (Radio radio : radios) {
            names.add(radio.name);
        }
        ListView list = findViewById(R.id.list_radios);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        txtSubtitle.setText(AppState.subtitle != null ? AppState.subtitle : radios.get(AppState.stationIndex).category);
    }

    /** Shows Pause while playing and Play otherwise, and keeps AppState.isPlaying in step. */
    public void updatePlayButton(Boolean playing) {
        AppState.isPlaying = playing;
        ((TextView) findViewById(R.id.btn_play)).setText(playing ? R.string.pause : R.string.play);
    }

    public void showProgress(Boolean show) {
        findViewById(R.id.progress_bar).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Reads the shipped station list, assets/stations.json. */
    private List<Radio> readRadios() {
        List<Radio> list = new ArrayList<>();
        try (InputStream in = getAssets().open("stations.json")) {
            JSONArray array = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                Radio radio = new Radio();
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
