/*
 * Answers each AppUpdateInfo query by reading one key of the store's answer bundle, except
 * packageName, which comes from the constructor. A missing int or long key reads as Bundle's
 * default 0, and a missing parcelable as null.
 */
package app.update;

import android.app.PendingIntent;
import android.os.Bundle;

/** The {@link AppUpdateInfo} that the store's answer bundle carries. */
public final class BundleAppUpdateInfo extends AppUpdateInfo {

  public final String packageName;

  public final Bundle answer;

  /**
   * The bundle is stored as given, not copied, so later changes to it show through every getter.
   */
  public BundleAppUpdateInfo(String packageName, Bundle answer) {
    this.packageName = packageName;
    this.answer = answer;
  }

  @Override
  public int availableVersionCode() {
    return answer.getInt("version.code");
  }

  @Override
  public int updateAvailability() {
    return answer.getInt("update.availability");
  }

  @Override
  public int updatePriority() {
    return answer.getInt("in.app.update.priority");
  }

  @Override
  public Integer clientVersionStalenessDays() {
    // The key is checked first so that an absent value gives null instead of Bundle's default 0,
    // which would read as zero days stale.
    return answer.containsKey("client.version.staleness") ? answer.getInt("client.version.staleness") : null;
  }

  @Override
  public int installStatus() {
    return answer.getInt("install.status");
  }

  @Override
  public String packageName() {
    return packageName;
  }

  @Override
  public long updateSizeBytes() {
    // Reads the same key as totalBytesToDownload, so the two methods always return the same value.
    return answer.getLong("total.bytes.to.download");
  }

  @Override
  public long bytesDownloaded() {
    return answer.getLong("bytes.downloaded");
  }

  @Override
  public long totalBytesToDownload() {
    return answer.getLong("total.bytes.to.download");
  }

  @Override
  public long requiredSpaceBytes() {
    return answer.getLong("additional.size.required");
  }

  @Override
  public PendingIntent immediateUpdateIntent() {
    return answer.getParcelable("immediate.intent");
  }

  @Override
  public PendingIntent flexibleUpdateIntent() {
    return answer.getParcelable("flexible.intent");
  }

  @Override
  public PendingIntent immediateFallbackIntent() {
    return answer.getParcelable("immediate.fallback.intent");
  }

  @Override
  public PendingIntent flexibleFallbackIntent() {
    return answer.getParcelable("flexible.fallback.intent");
  }
}
