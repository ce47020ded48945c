/*
 * Plays stations from StationServer through the real RadioPlayerService, driving it with the
 * intents the app starts and with system broadcasts. deliver hands each intent to one
 * ServiceController, creating the service on first use, so later commands reach the same instance
 * as on a device. Loading runs on AsyncTask threads, so await polls the main looper in real time
 * until a condition holds. AppState and RadioPlayerService.currentService are static, so setUp
 * resets them and tearDown drains background work before the next test.
 */
package com.renratro.bassoradio.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.renratro.bassoradio.activities.MainActivity;
import com.renratro.bassoradionettiradio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import radio.StationServer;
import playback.AppState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RadioPlayerServiceTest {
    private static final String ACTION = "com.renratro.bassoradionettiradio.action.";
    private MainActivity main;
    private TextView button;
    private ServiceController<RadioPlayerService> controller;
    /**
     * Incremented for each delivered command, so every start command gets a new start id as the
     * system would give.
     */
    private int startId;

    @Before
    public void setUp() {
        // Starts the local server that serves the station streams, playlists and song data the
        // tests expect.
        StationServer.startOnce();
        AppState.stationIndex = 0;
        AppState.subtitle = null;
        // Statics survive between tests; a leftover service or station index would change what the
        // play button does.
        RadioPlayerService.currentService = null;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        button = main.findViewById(R.id.btn_play);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Destroying the service first releases what it holds before background tasks are
            // drained.
            controller.destroy();
        }
        // Lets the stream and song tasks still running finish here, and stops a load that a late
        // one started, so that nothing of this test reaches the next one.
        await(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        if (AppState.player != null) {
            AppState.player.j();
        }
    }

    @Test
    public void playButtonPlaysTheStationAndASecondTapPauses() {
        RadioPlayerService service = playAndAwaitReady();
        assertEquals(View.GONE, main.findViewById(R.id.progress_bar).getVisibility());
        assertTrue(AppState.isPlaying);
        // After 61 s of looper time the wake lock is still held while playing.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertTrue(service.wakeLock.isHeld());

        button.performClick();
        deliver();
        assertFalse(AppState.player.i());
        assertEquals("Play", button.getText().toString());
        assertFalse(AppState.isPlaying);
        assertEquals("Play", notification().actions[0].title.toString());
        // Pausing updates the button, the first notification action and AppState, and releases the
        // wake lock.
        assertFalse(service.wakeLock.isHeld());
    }

    @Test
    public void withoutConnectionOnlyTheToastShows() {
        ConnectivityManager manager = (ConnectivityManager) main.getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(null);
        button.performClick();
        assertEquals(main.getString(R.string.internet_not_connected), ShadowToast.getTextOfLatestToast());
        // With no network the play tap shows the toast and starts no service.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void playlistAndHlsStationsPlayTheAddressInside() {
        AppState.stationIndex = 1;
        playAndAwaitReady();
        // Station index n plays songs by "Artist n+1", so index 1 gives "Artist 2".
        await(() -> AppState.subtitle.startsWith("Artist 2 - "));
        for (int station = 3; station <= 4; station++) {
            // NEXT moves from index 1 to 2 and then 3, expected as "Artist 3" and "Artist 4".
            deliver(new Intent(ACTION + "NEXT"));
            String title = "Artist " + station + " - ";
            await(() -> AppState.subtitle.startsWith(title));
        }
        // The notification title follows the station reached last.
        assertEquals("Basso News", notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void loadFailuresShowTheLoadingError() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            // The socket is closed again at once, leaving a port on which connections are refused.
            closedPort = socket.getLocalPort();
        }
        AppState.stations.get(1).streamUrl = "http://127.0.0.1:" + closedPort + "/playlist/2.m3u";
        AppState.stationIndex = 1;
        button.performClick();
        RadioPlayerService service = deliver();
        // A playlist that cannot be fetched ends in the loading error toast.
        await(() -> main.getString(R.string.error_loading_radio).equals(ShadowToast.getTextOfLatestToast()));

        // Clearing toasts keeps the next await from matching the earlier error.
        ShadowToast.reset();
        AppState.stations.get(0).streamUrl = "http://127.0.0.1:" + closedPort + "/stream/1";
        AppState.stationIndex = 0;
        deliver(new Intent(ACTION + "PLAY"));
        await(() -> main.getString(R.string.error_loading_radio).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shadowOf(service).isStoppedBySelf());
        // A failed direct stream makes the service stop itself and clear currentService.
        assertNull(RadioPlayerService.currentService);
    }

    @Test
    public void watchdogStopsAStationThatSendsNothing() throws Exception {
        try (ServerSocket silent = new ServerSocket(0)) {
            // The socket accepts connections but never sends a byte, so the stream opens and then
            // stays silent.
            AppState.stations.get(0).streamUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/stream/1";
            button.performClick();
            RadioPlayerService service = deliver();
            await(() -> AppState.player.t != null);
            // Ten seconds of looper time without data make the service stop itself and show the
            // loading error.
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            assertTrue(shadowOf(service).isStoppedBySelf());
            assertEquals(main.getString(R.string.error_loading_radio), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void notificationShowsStationSongAndCover() {
        RadioPlayerService service = playAndAwaitReady();
        Notification notification = notification();
        assertEquals("your_single_app_channel_001", notification.getChannelId());
        assertEquals("Basso Rock", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Pause", notification.actions[0].title.toString());
        assertEquals("Close", notification.actions[1].title.toString());
        // Song title and cover arrive later than playback starts, so the test waits for both.
        await(() -> service.albumArt != null && AppState.subtitle.startsWith("Artist 1 - Song "));
        assertEquals(AppState.subtitle, main.txtSubtitle.getText().toString());
        // The notification is fetched again because the earlier one was built before the song
        // title arrived.
        assertEquals(AppState.subtitle, notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void nextPreviousAndStreamEndChangeStation() {
        // With this query the first station's stream is expected to end, and the service then
        // moves on to the next station.
        AppState.stations.get(0).streamUrl += "?bytes=3000";
        AppState.stationIndex = 3;
        playAndAwaitReady();
        deliver(new Intent(ACTION + "PREVIOUS"));
        // PREVIOUS from index 3 gives 2.
        assertEquals(2, AppState.stationIndex);
        await(() -> AppState.subtitle.startsWith("Artist 3 - "));
        deliver(new Intent(ACTION + "NEXT"));
        deliver(new Intent(ACTION + "NEXT"));
        // Two NEXTs from 2 give 3 and then wrap to 0.
        assertEquals(0, AppState.stationIndex);
        // Station 0's stream ends after 3000 bytes and playback moves on to index 1.
        await(() -> AppState.stationIndex == 1 && AppState.subtitle.startsWith("Artist 2 - "));
        deliver(new Intent(ACTION + "PREVIOUS"));
        deliver(new Intent(ACTION + "PREVIOUS"));
        // Two PREVIOUSes from 1 give 0 and then wrap to 3.
        assertEquals(3, AppState.stationIndex);
    }

    @Test
    public void stopPausesAtOnceAndCleansUpTwoSecondsLater() {
        RadioPlayerService service = playAndAwaitReady();
        deliver(new Intent(ACTION + "STOP"));
        assertFalse(AppState.player.i());
        assertEquals("Play", button.getText().toString());
        assertFalse(shadowOf(service).isStoppedBySelf());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Cleanup waits 2 s: the service is not stopped right after STOP, only after the looper
        // advances that far.
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(RadioPlayerService.currentService);
        controller.destroy();
        // Destroyed here so the following check sees the destroyed state, and set to null so
        // tearDown does not destroy it again.
        controller = null;
        assertTrue(AppState.player.c.g.isEmpty());
    }

    @Test
    public void taskRemovalPausesWhilePlayingAndFinishesWhenIdle() {
        RadioPlayerService service = playAndAwaitReady();
        Intent task = main.getPackageManager().getLaunchIntentForPackage(main.getPackageName());
        service.onTaskRemoved(task);
        // Removing the task while playing pauses, and 2 s later the service is gone while the
        // activity stays.
        assertFalse(AppState.player.i());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(RadioPlayerService.currentService);
        assertFalse(main.isFinishing());
        service.onTaskRemoved(task);
        // A second removal, with nothing playing, finishes the activity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void focusLossNoisyAndCallPauseAndMediaButtonToggles() {
        RadioPlayerService service = playAndAwaitReady();
        // Losing audio focus through the listener the service registered pauses playback.
        shadowOf(service.audioManager).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(AppState.player.i());
        broadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK)));
        // The media button broadcast starts a service intent, which is delivered here.
        deliver();
        assertTrue(AppState.player.i());

        broadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        // A becoming-noisy broadcast pauses at once, without an intent to deliver.
        assertFalse(AppState.player.i());
        // A second is waited out before the toggle because of the 1 s toggle debounce.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        deliver(new Intent(ACTION + "TOGGLE_PLAYPAUSE"));
        assertTrue(AppState.player.i());

        broadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A ringing call sends the service an intent that pauses playback once delivered.
        deliver();
        assertFalse(AppState.player.i());
    }

    /** Sends a system broadcast once the 1 s toggle debounce is over. */
    private void broadcast(Intent intent) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.sendBroadcast(intent);
        // Idling runs the receivers, so any intent they start is queued before the caller delivers
        // it.
        ShadowLooper.idleMainLooper();
    }

    private RadioPlayerService playAndAwaitReady() {
        button.performClick();
        RadioPlayerService service = deliver();
        // Ready means playback has started and the button has switched to Pause.
        await(() -> AppState.player.i() && "Pause".contentEquals(button.getText()));
        return service;
    }

    /** Hands the next intent that the app started to the service, as Android would. */
    private RadioPlayerService deliver() {
        return deliver(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    private RadioPlayerService deliver(Intent intent) {
        if (controller == null) {
            // Created on first use with the first intent; every later intent goes to this same
            // instance.
            controller = Robolectric.buildService(RadioPlayerService.class, intent).create();
        }
        controller.withIntent(intent).startCommand(0, ++startId);
        return controller.get();
    }

    private Notification notification() {
        // The service posts its notification under id 1.
        return shadowOf((NotificationManager) main.getSystemService(NotificationManager.class)).getNotification(1);
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    private static void await(BooleanSupplier condition) {
        // The deadline is wall-clock time, because stream loading runs on real background threads.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out; subtitle " + AppState.subtitle, System.currentTimeMillis() < end);
            // Idling runs what background tasks posted to the main thread, and the 10 ms sleep
            // gives those threads time to work.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
