package app.update;

import android.content.Context;

import java.io.File;

/** Utility to get the size of a directory on disk, in bytes. */
public final class DirectorySizer {

  public final Context context;

  public DirectorySizer(Context context) {
    this.context = context;
  }

  /**
   * A plain file counts as its own length; directories are summed recursively.
   */
  public static long directorySize(File source) {
    if (!source.isDirectory()) {
      return source.length();
    }
    long size = 0;
    File[] files = source.listFiles();
    // listFiles gives null on an I/O error or denied access; such a directory counts as 0.
    if (files != null) {
      for (File child : files) {
        size += directorySize(child);
      }
    }
    return size;
  }
}
