/*
 * Checks the redirect and permission screens and MainActivity's choice to open the permission
 * screen. The redirect screen opens a URL stored in preferences or shows an error snackbar, and
 * the permission screen requests READ_PHONE_STATE only while it is missing. Each activity is built
 * with Robolectric and driven by clicking its buttons.
 */
package com.renratro.bassoradio.activities;

import android.content.Intent;
import android.view.ViewGroup;

import com.google.android.material.snackbar.SnackbarContentLayout;
import com.renratro.bassoradionettiradio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static final String PHONE_STATE = "android.permission.READ_PHONE_STATE";

    @Test
    public void redirectScreenOpensTheStoredUrlAndCloses() {
        ActivityRedirect redirect = Robolectric.buildActivity(ActivityRedirect.class).setup().get();
        // The URL is stored after setup, so it is read when the button is tapped.
        redirect.settings.preferences.edit().putString("redirect_url", "https://radio.test/next").commit();
        redirect.findViewById(R.id.btn_open).performClick();
        Intent opened = shadowOf(redirect).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://radio.test/next", opened.getDataString());
        // The screen finishes after handing the URL to a view intent.
        assertTrue(redirect.isFinishing());
    }

    @Test
    public void redirectScreenWithoutUrlShowsOneErrorSnackbarUntilItTimesOut() {
        ActivityRedirect redirect = Robolectric.buildActivity(ActivityRedirect.class).setup().get();
        redirect.findViewById(R.id.btn_open).performClick();
        redirect.findViewById(R.id.btn_open).performClick();
        ViewGroup content = redirect.findViewById(android.R.id.content);
        // Two children means the screen's layout plus one snackbar, so the second tap added none.
        assertEquals(2, content.getChildCount());
        SnackbarContentLayout bar = (SnackbarContentLayout) ((ViewGroup) content.getChildAt(1)).getChildAt(0);
        assertEquals(redirect.getString(R.string.redirect_error), bar.getMessageView().getText().toString());
        assertNull(shadowOf(redirect).getNextStartedActivity());
        assertFalse(redirect.isFinishing());
        // After 1500 ms of looper time the snackbar is removed again.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void redirectScreenCloseButtonFinishesIt() {
        ActivityRedirect redirect = Robolectric.buildActivity(ActivityRedirect.class).setup().get();
        redirect.findViewById(R.id.btn_close).performClick();
        assertTrue(redirect.isFinishing());
    }

    @Test
    public void permissionScreenAsksForPhoneStateOnlyWhenItIsMissing() {
        ActivityPermission permission = Robolectric.buildActivity(ActivityPermission.class).setup().get();
        permission.findViewById(R.id.btn_grant).performClick();
        // Without the permission the tap requests exactly READ_PHONE_STATE.
        assertArrayEquals(new String[]{PHONE_STATE}, shadowOf(permission).getLastRequestedPermission().requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHONE_STATE);
        permission = Robolectric.buildActivity(ActivityPermission.class).setup().get();
        permission.findViewById(R.id.btn_grant).performClick();
        // Once granted, the tap requests nothing.
        assertNull(shadowOf(permission).getLastRequestedPermission());
        permission.findViewById(R.id.btn_close).performClick();
        assertTrue(permission.isFinishing());
    }

    @Test
    public void mainScreenOpensThePermissionScreenOnlyWhenPhoneStateIsMissing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without READ_PHONE_STATE, setup itself starts the permission screen.
        assertEquals(ActivityPermission.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHONE_STATE);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
