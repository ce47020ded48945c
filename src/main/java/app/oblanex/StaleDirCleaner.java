/*
 * Walks every pack directory in storage and tidies it. It marks the newest version as stale when
 * that version differs from the app's version code, then tidies each entry inside the directory.
 */
package app.oblanex;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public final class StaleDirCleaner implements Runnable
{

    public StaleDirCleaner(PackStorage storage)
    {
        this.storage = storage;
    }

    @Override
    public final void run()
    {
        PackStorage packStorage = storage;
        for(Iterator iterator = ((ArrayList<File>)packStorage.getPackDirectories()).iterator(); iterator.hasNext();)
        {
            File file = (File)iterator.next();
            // listFiles returns null for a path that is not a readable directory, so such a path
            // is skipped.
            if(file.listFiles() != null)
            {
                PackStorage.cleanUpDirectory(file);
                long version = PackStorage.getLatestVersion(file, false);
                if(packStorage.versionCache.getVersionCode() != version)
                {
                    // With app version 12 and newest version 11, an empty <pack>/11/stale.tmp is
                    // created, and an existing marker is left as it is. If the version cache
                    // returns -1, every version except -1 is marked.
                    File staleMarker = new File(new File(file, String.valueOf(version)), "stale.tmp");
                    try
                    {
                        staleMarker.createNewFile();
                    }
                    catch(IOException ioexception)
                    {
                        PackStorage.logger.log(Log.ERROR, "Could not write staleness marker.");
                    }
                }
                File files[] = file.listFiles();
                int count = files.length;
                for(int j = 0; j < count; j++)
                    PackStorage.cleanUpDirectory(files[j]);

            }
        }

    }

    public final PackStorage storage;
}
