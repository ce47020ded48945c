/*
 * Reads the local_testing_dir string from the app's manifest meta-data on every get().
 */
package app.oblanex;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import androidx.annotation.Nullable;

import app.internal.Provider;

/** Provides the local testing directory from the application's meta-data, or null. */
public final class LocalTestingDirProvider implements Provider {
  public final Provider<Context> contextProvider;

  public LocalTestingDirProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public @Nullable Object get() {
    Context context = contextProvider.get();
    try {
      BaseBundle bundle =
          context
              .getPackageManager()
              .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
              .metaData;
      // The result is null when the application has no meta-data bundle or lacks the key. It is
      // also null when the package lookup throws NameNotFoundException, as handled below.
      return bundle != null ? bundle.getString("local_testing_dir") : null;
    } catch (PackageManager.NameNotFoundException e) {
      return null;
    }
  }
}
