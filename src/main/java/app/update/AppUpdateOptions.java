package app.update;

import androidx.annotation.NonNull;

/** Options of an in-app update request. */
public abstract class AppUpdateOptions {

  /** The type of the update flow. */
  public abstract int appUpdateType();

  /** Whether asset pack deletion is allowed for the update. */
  public abstract boolean allowAssetPackDeletion();

  /** Returns an instance of {@link AppUpdateOptions} with default settings. */
  @NonNull
  public static AutoValue_AppUpdateOptions defaultOptions() {
    // Defaults are update type 1, which pendingIntentFor treats as immediate, with asset pack
    // deletion off.
    Integer appUpdateType = 1;
    Boolean allowAssetPackDeletion = Boolean.FALSE;
    // Validates the required properties before creating the options.
    String missing = "";
    if (appUpdateType == null) {
      missing += " appUpdateType";
    }
    if (allowAssetPackDeletion == null) {
      missing += " allowAssetPackDeletion";
    }
    // Both values are assigned just above, so the defaults never reach this throw.
    if (!missing.isEmpty()) {
      throw new IllegalStateException("Missing required properties:" + missing);
    }
    return new AutoValue_AppUpdateOptions(appUpdateType, false);
  }
}
