package app.update;

import android.content.Context;

/** Holds the application context for the update manager's install-status listeners. */
public final class AppContextHolder {

  public final Context context;

  public AppContextHolder(Context context) {
    // The context is stored as given, with no conversion.
    this.context = context;
  }
}
