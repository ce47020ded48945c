/*
 * Drives MainActivity's controls under Robolectric and checks what each one leaves behind: popups,
 * dialogs, stored timer preferences, started activities and intents sent to RadioPlayerService.
 * Time-based behaviour is checked by advancing the main looper by exact amounts and asserting just
 * before and just after each delay. The timer tests reach both dialogs through the same button:
 * with no timer on it opens a picker, and with one running it opens a dialog that shows the time
 * left. The helpers at the bottom pop started service intents in order, so consecutive
 * assertService calls also check the order of sending.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renratro.bassoradio.activities.ActivityRedirect;
import com.renratro.bassoradio.activities.MainActivity;
import com.renratro.bassoradio.services.RadioPlayerService;
import com.renratro.bassoradionettiradio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Rebuilt before every test, so no popup, dialog or started-intent queue carries over between
     * tests.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Without this permission MainActivity starts the permission screen (see ScreensTest), and
        // that extra started activity would break the started-activity assertions below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        // RadioPlayerService.currentService is static and outlives a test, so a service left from
        // an earlier test would make the buttons act as if playback were running.
        RadioPlayerService.currentService = null;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void volumePopupOpensAboveItsAnchorAndItsBarSetsTheMusicVolume() {
        main.volumeAnchor.performClick();
        // Idling runs anything the click posted, so the popup is already showing when it is looked
        // up.
        ShadowLooper.idleMainLooper();
        PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        int[] anchorAt = new int[2];
        int[] contentAt = new int[2];
        main.volumeAnchor.getLocationOnScreen(anchorAt);
        content.getLocationOnScreen(contentAt);
        // The popup's bottom edge sits exactly on the anchor's top: if the anchor starts at y=900
        // and the content is 300 px high, the content must start at y=600.
        assertEquals(anchorAt[1], contentAt[1] + content.getHeight());
        ((SeekBar) content.findViewById(R.id.seek_bar_volume)).setProgress(7);
        // The bar's progress is expected to be applied unchanged as the music stream volume, so
        // progress 7 gives volume 7.
        assertEquals(7, main.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void sleepTimerIsSetShownWithTheTimeLeftAndStopped() {
        Dialog picker = openTimer();
        TextView minutes = picker.findViewById(R.id.txt_minutes);
        // At progress 0 the picker already shows one minute, so the label is progress + 1 minutes.
        assertEquals("1 min", minutes.getText().toString());
        ((SeekBar) picker.findViewById(R.id.seekBar)).setProgress(4);
        // Progress 4 gives 4 + 1 = 5 minutes.
        assertEquals("5 min", minutes.getText().toString());
        long before = System.currentTimeMillis();
        picker.findViewById(android.R.id.button1).performClick();
        SharedPreferences preferences = main.settings.preferences;
        assertTrue(preferences.getBoolean("isTimerOn", false));
        long sleepTime = preferences.getLong("sleepTime", 0L);
        // The stored end time is the tap time plus 5 × 60000 ms, bounded by the clock before and
        // after the tap because the exact tap instant is unknown.
        assertTrue(sleepTime >= before + 5 * 60000L && sleepTime <= System.currentTimeMillis() + 5 * 60000L);

        Dialog running = openTimer();
        // While a timer runs the same button opens a second dialog with the remaining time instead
        // of the picker.
        assertEquals("5 min", ((TextView) running.findViewById(R.id.txt_time)).getText().toString());
        running.findViewById(android.R.id.button1).performClick();
        // On the running dialog the positive button turns the timer off and closes the dialog.
        assertFalse(preferences.getBoolean("isTimerOn", true));
        assertFalse(running.isShowing());
    }

    @Test
    public void setTimerTurnsOffWhenDueUnlessItWasSetAnew() {
        Dialog picker = openTimer();
        picker.findViewById(android.R.id.button1).performClick();
        // The picker's default is one minute, so 60 s of looper time brings the timer due.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertFalse(main.settings.preferences.getBoolean("isTimerOn", true));
        // With nothing playing, the due timer only clears its flag and sends no intent to the
        // service.
        assertNull(shadowOf(main.getApplication()).getNextStartedService());

        play();
        picker = openTimer();
        picker.findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        // 30 s into a one-minute timer, the running dialog's positive button turns it off; that
        // timer's old due time is 30 s away.
        openTimer().findViewById(android.R.id.button1).performClick();
        picker = openTimer();
        ((SeekBar) picker.findViewById(R.id.seekBar)).setProgress(1);
        picker.findViewById(android.R.id.button1).performClick();
        // The new timer is 2 minutes (progress 1 + 1); at 119 s it must still be on, which shows
        // the cancelled timer's due time, passed at 30 s, did not turn it off.
        ShadowLooper.idleMainLooper(119, TimeUnit.SECONDS);
        assertTrue(main.settings.preferences.getBoolean("isTimerOn", false));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(main.settings.preferences.getBoolean("isTimerOn", true));
        // Once playing, a due timer also sends STOP to the service, and only that one intent.
        assertService("com.renratro.bassoradionettiradio.action.STOP");
        assertNull(shadowOf(main.getApplication()).getNextStartedService());
    }

    @Test
    public void cancelClosesEitherTimerDialogAndChangesNothing() {
        Dialog picker = openTimer();
        // The negative button closes the picker without storing a timer.
        picker.findViewById(android.R.id.button2).performClick();
        assertFalse(picker.isShowing());
        assertFalse(main.settings.preferences.getBoolean("isTimerOn", false));
        openTimer().findViewById(android.R.id.button1).performClick();
        Dialog running = openTimer();
        running.findViewById(android.R.id.button2).performClick();
        assertFalse(running.isShowing());
        // Cancelling the running dialog leaves the timer on.
        assertTrue(main.settings.preferences.getBoolean("isTimerOn", false));
    }

    @Test
    public void moreClearsLoadingAtOnceAndOpensTheRedirectScreen200MsLater() {
        main.setLoading(true);
        main.findViewById(R.id.btn_more).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.progress_bar).getVisibility());
        // The redirect screen opens after 200 ms, so nothing has started at 199 ms and it appears
        // after the next 1 ms.
        ShadowLooper.idleMainLooper(199, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(main).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(ActivityRedirect.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void playerButtonsSendNextPreviousAndStopToTheServiceOnlyWhileItRuns() {
        main.findViewById(R.id.btn_next).performClick();
        main.findViewById(R.id.btn_previous).performClick();
        main.findViewById(R.id.btn_stop).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // setUp cleared currentService, so none of the three buttons sends an intent even after a
        // second of looper time.
        assertNull(shadowOf(main.getApplication()).getNextStartedService());

        play();
        main.findViewById(R.id.btn_next).performClick();
        main.findViewById(R.id.btn_previous).performClick();
        // Next and previous are sent 300 ms after their tap; at 299 ms the service queue is still
        // empty.
        ShadowLooper.idleMainLooper(299, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(main.getApplication()).peekNextStartedService());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertService("com.renratro.bassoradionettiradio.action.NEXT");
        // Intents come out in tap order, next before previous.
        assertService("com.renratro.bassoradionettiradio.action.PREVIOUS");

        View play = main.findViewById(R.id.btn_play);
        play.setActivated(true);
        main.findViewById(R.id.btn_stop).performClick();
        // Stop clears the subtitle and deactivates the play button at once, before the STOP intent
        // is sent.
        assertEquals("", main.txtSubtitle.getText().toString());
        assertFalse(play.isActivated());
        ShadowLooper.idleMainLooper();
        assertService("com.renratro.bassoradionettiradio.action.STOP");
    }

    private void play() {
        main.findViewById(R.id.btn_play).performClick();
        ShadowLooper.idleMainLooper();
        assertService("com.renratro.bassoradionettiradio.action.PLAY");
    }

    private Dialog openTimer() {
        main.findViewById(R.id.btn_timer).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private void assertService(String action) {
        // getNextStartedService removes the intent it returns, so each call checks the next intent
        // in the order they were sent.
        Intent intent = shadowOf(main.getApplication()).getNextStartedService();
        assertEquals(action, intent.getAction());
        assertEquals("com.renratro.bassoradio.services.RadioPlayerService", intent.getComponent().getClassName());
    }
}
