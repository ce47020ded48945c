/*
 * Looks up the app's own version code from the package manager once and caches it, with -1 meaning
 * not yet known.
 */
package app.oblanex;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import core.Logger;

public final class PackageVersionCache {

    public PackageVersionCache(Context context) {
        this.versionCode = -1;
        this.context = context;
    }

    /**
     * Synchronized so that concurrent first calls don't race on the field. A failed lookup leaves
     * -1, so the next call tries again and callers can receive -1.
     */
    public final synchronized int getVersionCode() {
        if (this.versionCode == -1) {
            PackageInfo packageInfo;
            try {
                packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
                this.versionCode = packageInfo.versionCode;
            }
            catch (PackageManager.NameNotFoundException nameNotFoundException) {
                logger.log(Log.ERROR, "The current version of the app could not be retrieved");
            }
        }
        return this.versionCode;
    }

    public final Context context;
    public int versionCode;
    public static final Logger logger = new Logger("PackageStateCache");
}
