package androidx.appcompat.app;

import android.app.Activity;

/** Outlined permission request. */
public final class a_2 {

    /** Asks the user for permissions on behalf of activity. */
    public static void l(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, 1);
    }
}
