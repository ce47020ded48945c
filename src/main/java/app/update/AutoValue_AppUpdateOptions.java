/*
 * Immutable holder for the two update options; the accessors return the fields, and equals,
 * hashCode and toString are derived from both.
 */
package app.update;

public final class AutoValue_AppUpdateOptions extends AppUpdateOptions {

  public final int appUpdateType;
  public final boolean allowAssetPackDeletion;

  public AutoValue_AppUpdateOptions(
      int appUpdateType,
      boolean allowAssetPackDeletion) {
    this.appUpdateType = appUpdateType;
    this.allowAssetPackDeletion = allowAssetPackDeletion;
  }

  @Override
  public int appUpdateType() {
    return appUpdateType;
  }

  @Override
  public boolean allowAssetPackDeletion() {
    return allowAssetPackDeletion;
  }

  @Override
  public String toString() {
    return "AppUpdateOptions{"
        + "appUpdateType=" + appUpdateType + ", "
        + "allowAssetPackDeletion=" + allowAssetPackDeletion
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The other object's values are read through its accessors, so any AppUpdateOptions subclass
    // holding the same two values counts as equal.
    if (o instanceof AppUpdateOptions) {
      AppUpdateOptions that = (AppUpdateOptions) o;
      return (this.appUpdateType == that.appUpdateType())
          && (this.allowAssetPackDeletion == that.allowAssetPackDeletion());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= appUpdateType;
    h *= 1000003;
    // Each field is folded in with the 1000003 multiplier, wrapping on overflow, and the boolean
    // uses 1231 and 1237 as Boolean.hashCode does. For example, type 1 with false gives ((1000003
    // ^ 1) * 1000003) ^ 1237.
    h ^= allowAssetPackDeletion ? 1231 : 1237;
    return h;
  }

}
