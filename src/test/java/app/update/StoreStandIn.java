/*
 * Registers an UpdateStoreService with the Robolectric host so that binding to the update action
 * in the store package reaches it in process.
 */
package app.update;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.vending.UpdateStoreService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Puts the store's update service on the host, as an installed Play Store would be. */
final class StoreStandIn {

  static UpdateStoreService install(long latestVersion) {
    Application app = RuntimeEnvironment.getApplication();
    // Each call creates a new service instance, which is returned so tests can change its stored
    // versions or destroy it.
    UpdateStoreService store = Robolectric.setupService(UpdateStoreService.class);
    store.latestVersions.put(app.getPackageName(), latestVersion);
    Intent intent = new Intent(AppUpdateServiceClient.BIND_ACTION).setPackage(AppUpdateServiceClient.STORE_PACKAGE);
    ComponentName name = new ComponentName(AppUpdateServiceClient.STORE_PACKAGE, UpdateStoreService.class.getName());
    // bindService calls for this intent now connect to the new instance's binder.
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, store.onBind(intent));
    shadowOf(app.getPackageManager()).addServiceIfNotPresent(name);
    // The package manager must also know the service and its filter, so lookups for the bind
    // action resolve to it.
    shadowOf(app.getPackageManager()).addIntentFilterForService(name, new IntentFilter(AppUpdateServiceClient.BIND_ACTION));
    return store;
  }
}
