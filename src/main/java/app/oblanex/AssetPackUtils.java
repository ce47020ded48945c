/*
 * Static helpers: a shared component built on first request, checks on status transitions, a
 * little-endian 16-bit read, and a SHA-256 digest over a list of files.
 */
package app.oblanex;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public final class AssetPackUtils {
  public static AssetPackComponent instance;

  /**
   * Synchronized so that concurrent first calls build a single component. The application context
   * is preferred, and the given context is used only when getApplicationContext returns null.
   */
  public static synchronized AssetPackComponent getInstance(Context context) {
    if (instance == null) {
      Context applicationContext = context.getApplicationContext();
      ContextModule contextHolder =
          new ContextModule(applicationContext != null ? applicationContext : context);
      instance = new AssetPackComponent(contextHolder);
    }

    return instance;
  }

  /**
   * Returns true for a forbidden move. 5 may go only to 5; 6 only to 6 or 5; 4 only to 4. 3 may
   * not go to 2, 7, 1 or 8, and 2 may not go to 1 or 8. Any other source allows everything. For
   * example, (6, 5) gives false and (3, 7) gives true.
   */
  public static boolean isInvalidTransition(int sourceStatus, int destinationStatus) {
    if (sourceStatus == 5) {
      return destinationStatus != 5;
    }

    if (sourceStatus == 6) {
      return destinationStatus != 6 && destinationStatus != 5;
    }

    if (sourceStatus == 4) {
      return destinationStatus != 4;
    }

    if (sourceStatus == 3
        && (destinationStatus == 2
        || destinationStatus == 7
        || destinationStatus == 1
        || destinationStatus == 8)) {
      return true;
    }

    return sourceStatus == 2
        && (destinationStatus == 1
        || destinationStatus == 8);
  }

  public static boolean isTransferring(int status) {
    return status == 2 || status == 7 || status == 3;
  }

  public static int readUnsignedShort(byte[] array, int base) {
    // Little-endian: bytes 0x50 then 0x4b give 0x4b50. The 0xff masks stop sign extension of
    // negative bytes.
    return (array[base] & 0xff) | ((array[base + 1] & 0xff) << 8);
  }

  /** Computes the SHA-256 hash of the provided files. */
  public static String computeSha256(List<File> files) throws NoSuchAlgorithmException, IOException {
    // All files feed one digest in list order, so reordering the list changes the result.
    MessageDigest digest = MessageDigest.getInstance("SHA256");
    byte[] buffer = new byte[8192];
    for (File file : files) {
      try (InputStream in = new FileInputStream(file)) {
        int read;
        do {
          read = in.read(buffer);
          // A read may return 0 without reaching the end, so only positive counts are fed, and the
          // loop stops only on -1.
          if (read > 0) {
            digest.update(buffer, 0, read);
          }
        } while (read != -1);
      }
    }
    // The digest is encoded as URL-safe Base64 on a single line, without padding.
    return Base64.encodeToString(digest.digest(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
  }
}
