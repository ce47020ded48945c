package prefs;

import android.content.Context;

/** The app's installed-modules information that the update and asset-pack managers are given. */
public final class AppUpdatePrefs {

  /**
   * Holds only the context it was built with, and no state of its own.
   */
  public final Context context;

  public AppUpdatePrefs(Context context) {
    this.context = context;
  }
}
