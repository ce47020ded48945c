package app.update;

import android.app.PendingIntent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Information about an available app update. */
public abstract class AppUpdateInfo {

  public abstract int availableVersionCode();

  public abstract int updateAvailability();

  public abstract int updatePriority();

  @Nullable
  public abstract Integer clientVersionStalenessDays();

  public abstract int installStatus();

  @NonNull
  public abstract String packageName();

  public abstract long updateSizeBytes();

  public abstract long bytesDownloaded();

  public abstract long totalBytesToDownload();

  public abstract long requiredSpaceBytes();

  @Nullable
  public abstract PendingIntent immediateUpdateIntent();

  @Nullable
  public abstract PendingIntent flexibleUpdateIntent();

  @Nullable
  public abstract PendingIntent immediateFallbackIntent();

  @Nullable
  public abstract PendingIntent flexibleFallbackIntent();

  /**
   * Returns the {@link PendingIntent} for the update type in {@code options} (0 flexible,
   * 1 immediate). When that intent is missing, the matching fallback intent is returned if asset
   * pack deletion is allowed and {@link #bytesDownloaded()} does not exceed
   * {@link #totalBytesToDownload()}.
   */
  @Nullable
  public final PendingIntent pendingIntentFor(AutoValue_AppUpdateOptions options) {
    // Update types other than 0 and 1 always yield null.
    int updateType = options.appUpdateType;
    PendingIntent intent = null;
    if (updateType == 0) {
      // A non-null primary intent always wins. The fallback is considered only when the primary is
      // absent, and it may itself be null. Equal counts still allow it, e.g. 500 of 500 bytes
      // downloaded.
      if (flexibleUpdateIntent() != null) {
        intent = flexibleUpdateIntent();
      } else if (options.allowAssetPackDeletion && bytesDownloaded() <= totalBytesToDownload()) {
        intent = flexibleFallbackIntent();
      }
    } else if (updateType == 1) {
      if (immediateUpdateIntent() != null) {
        intent = immediateUpdateIntent();
      } else if (options.allowAssetPackDeletion && bytesDownloaded() <= totalBytesToDownload()) {
        intent = immediateFallbackIntent();
      }
    }
    return intent;
  }
}
