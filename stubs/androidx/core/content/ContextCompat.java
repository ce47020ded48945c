// Stand-in for AndroidX Core's ContextCompat (not served by Maven Central): permission check and
// colour lookup on the platform's own Context methods.
package androidx.core.content;

import android.content.Context;
import android.os.Process;

public final class ContextCompat {

    private ContextCompat() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
