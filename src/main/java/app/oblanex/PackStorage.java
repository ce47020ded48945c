package app.oblanex;

import android.content.Context;

import core.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's asset-pack folder: one folder a pack, holding one folder a version named by its
 * number. A version holding a "stale.tmp" marker is removed by the next clean-up.
 */
public final class PackStorage {
    public static final Logger logger = new Logger("AssetPackStorage");

    public final Context context;
    public final PackageVersionCache versionCache;

    public PackStorage(Context context, PackageVersionCache versionCache) {
        this.context = context;
        this.versionCache = versionCache;
    }

    /** The folder of each pack; none while nothing was stored. */
    public List<File> getPackDirectories() {
        ArrayList<File> directories = new ArrayList<>();
        // listFiles gives null while assetpacks is missing or unreadable; that yields an empty
        // list.
        File[] files = new File(context.getFilesDir(), "assetpacks").listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    directories.add(file);
                }
            }
        }
        return directories;
    }

    /** Deletes the children of the folder that were marked stale. */
    public static void cleanUpDirectory(File directory) {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Only direct children are checked; a marker further down is not seen.
            if (new File(file, "stale.tmp").exists()) {
                delete(file);
            }
        }
    }

    /** The highest version under the pack folder, -1 when there is none; skipStale passes over marked ones. */
    public static long getLatestVersion(File packDirectory, boolean skipStale) {
        long latest = -1;
        File[] files = packDirectory.listFiles();
        if (files == null) {
            return latest;
        }
        for (File file : files) {
            // Only all-digit names count: 1, 7 and 12 give 12, while "tmp" or "3a" are skipped. A
            // digit name beyond the long range makes parseLong throw NumberFormatException.
            if (file.isDirectory() && file.getName().matches("\\d+")
                    && !(skipStale && new File(file, "stale.tmp").exists())) {
                latest = Math.max(latest, Long.parseLong(file.getName()));
            }
        }
        return latest;
    }

    /**
     * Children go first because File.delete() fails on a non-empty folder; failed deletes are
     * ignored.
     */
    private static void delete(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                delete(child);
            }
        }
        file.delete();
    }
}
