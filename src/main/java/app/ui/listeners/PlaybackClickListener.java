/*
 * Handles two clicks by action code. Code 0 finishes an ActivityPermission. Any other code starts
 * or toggles radio playback for MainActivity's first station. It asks the connection checker
 * first, then compares that station with the player service's static station to choose between
 * initializing and playing the station or toggling play and pause. The chosen action travels to
 * RadioPlayerService in a startService intent.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.renratro.bassoradio.activities.ActivityPermission;
import com.renratro.bassoradio.activities.MainActivity;
import com.renratro.bassoradio.services.RadioPlayerService;
import com.renratro.bassoradionettiradio.R;

import models.Radio;

public final class PlaybackClickListener implements View.OnClickListener {

    private final int action;

    private final AppCompatActivity activity;

    public PlaybackClickListener(AppCompatActivity appCompatActivity, int action) {
        this.action  = action;
        this.activity = appCompatActivity;
    }

    public final void onClick(View view) {
        switch (action) {
            case 0: {
                ActivityPermission activityPermission = (ActivityPermission) this.activity;
                activityPermission.finish();
                return;
            }
            default: {
                final MainActivity mainActivity = (MainActivity) this.activity;
                // With no network, only a toast is shown; the service is not started or changed.
                if (!mainActivity.connectionChecker.isNetworkAvailable()) {
                    Toast.makeText(mainActivity, mainActivity.getResources().getString(R.string.internet_not_connected), Toast.LENGTH_SHORT).show();
                } else {
                    // Always the first station in the list, so the list must not be empty or
                    // get(0) throws IndexOutOfBoundsException.
                    Radio radio = mainActivity.radios.get(0);
                    Intent intent = new Intent(mainActivity, RadioPlayerService.class);
                    RadioPlayerService service = RadioPlayerService.currentService;
                    // Decision: a known station with the same stationId sends TOGGLE_PLAYPAUSE. A
                    // different id, no current station, or no service instance calls initialize
                    // with this radio and sends PLAY.
                    if (service != null) {
                        if (RadioPlayerService.currentStation != null) {
                            long stationId = radio.stationId;
                            // Stations are matched by stationId only; two Radio objects with the
                            // same id count as the same station and toggle.
                            if (stationId != RadioPlayerService.currentStation.stationId) {
                                RadioPlayerService.initialize(mainActivity, radio);
                                intent.setAction("com.renratro.bassoradionettiradio.action.PLAY");
                            } else {
                                intent.setAction("com.renratro.bassoradionettiradio.action.TOGGLE_PLAYPAUSE");
                            }
                        } else {
                            RadioPlayerService.initialize(mainActivity, radio);
                            intent.setAction("com.renratro.bassoradionettiradio.action.PLAY");
                        }
                    } else {
                        if (service == null) {
                            RadioPlayerService.currentService = new RadioPlayerService();
                        }
                        RadioPlayerService.initialize(mainActivity, radio);
                        intent.setAction("com.renratro.bassoradionettiradio.action.PLAY");
                    }
                    // startService delivers the intent action chosen above to RadioPlayerService.
                    mainActivity.startService(intent);
                }
                return;
            }
        }
    }
}
