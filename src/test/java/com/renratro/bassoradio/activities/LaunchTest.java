/*
 * Launches the app from its start activity and checks that MainActivity opens with the station
 * list and the first station's subtitle.
 */
package com.renratro.bassoradio.activities;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.StartApp;
import playback.AppState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherSplashOpensMainScreenWithStations() {
        // AppState fields are static and survive across tests, so they are reset before launching.
        AppState.subtitle = null;
        AppState.stationIndex = 0;
        Activity screen = StartApp.launch();
        assertTrue(screen instanceof MainActivity);
        MainActivity main = (MainActivity) screen;
        ListView list = main.findViewById(com.renratro.bassoradionettiradio.R.id.list_radios);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Basso Rock", list.getAdapter().getItem(0));
        // The activity's list and AppState hold equal first stations.
        assertEquals(main.radios.get(0), AppState.stations.get(0));
        assertEquals("Rock", main.txtSubtitle.getText().toString());
    }
}
