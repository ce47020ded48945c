package app.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import common.Logger;
import common.RemoteUpdateService;
import common.ServiceConnectionManager;

/** The client of the Play Store's in-app update service. */
public final class AppUpdateServiceClient {

  public static final Logger logger = new Logger("AppUpdateService");

  public static final String STORE_PACKAGE = "com.android.vending";

  public static final String BIND_ACTION = "com.google.android.play.core.install.BIND_UPDATE_SERVICE";

  public final Context context;

  public final DirectorySizer directorySizer;

  public final String appPackageName;

  /** The connection to the store's service; null when no store answers the bind intent. */
  public final ServiceConnectionManager<RemoteUpdateService> serviceConnection;

  public AppUpdateServiceClient(Context context, DirectorySizer directorySizer) {
    this.context = context;
    this.directorySizer = directorySizer;
    // Read once, and used as this app's name in requests.
    this.appPackageName = context.getPackageName();
    // setPackage limits the bind to the Play Store, so another app's service cannot answer the
    // intent.
    Intent intent = new Intent(BIND_ACTION).setPackage(STORE_PACKAGE);
    // resolveService gives null when no installed package offers this service. serviceConnection
    // then stays null, and callers must check it.
    serviceConnection = context.getPackageManager().resolveService(intent, 0) == null
        ? null
        : new ServiceConnectionManager<>(context, intent, RemoteUpdateService::asInterface);
  }

  /** The request's extras: the package asked about and its installed version code. */
  public static Bundle createRequestExtras(AppUpdateServiceClient client, String packageName) {
    Bundle extras = new Bundle();
    extras.putString("package.name", packageName);
    // If the package is not found, the extras leave out app.version.code but still carry the
    // package name.
    try {
      extras.putInt("app.version.code",
          client.context.getPackageManager().getPackageInfo(packageName, 0).versionCode);
    } catch (PackageManager.NameNotFoundException e) {
      logger.error("The version of %s is unknown", e, packageName);
    }
    return extras;
  }
}
