package app.internal;

import android.content.ComponentName;
import android.content.pm.PackageManager;

import common.Preconditions;

/** Component-state setting and the provider null check ({@link Preconditions#checkNotNull}). */
public final class InternalUtils {

  private InternalUtils() {}

  /**
   * Returns the value it checked, so it can wrap a provider's result inline.
   */
  public static <T> T checkNotNull(T value) {
    return Preconditions.checkNotNull(value);
  }

  /** Sets the component's enabled state only when it differs, without killing the app. */
  public static void setComponentState(PackageManager packageManager, ComponentName component, int state) {
    // Reading first skips the write when the component already has the wanted state.
    if (packageManager.getComponentEnabledSetting(component) != state) {
      packageManager.setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP);
    }
  }
}
