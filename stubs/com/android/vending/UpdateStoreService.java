// Stand-in for the Play Store's in-app update service (bound with com.google.android.play.core.install.BIND_UPDATE_SERVICE).
package com.android.vending;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;

import common.RemoteCallback;
import common.RemoteUpdateService;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers requestUpdateInfo from its record of each package's latest version: an update is
 * available (2, with the immediate and flexible intents) when the latest is newer than the
 * caller's installed version, else not (1). A package it does not list gets error -10. Once
 * destroyed, calls fail as with a dead binder.
 */
public class UpdateStoreService extends Service implements RemoteUpdateService {

  /** The latest version code of each package the store lists. */
  public final Map<String, Long> latestVersions = new HashMap<>();

  private final Binder binder = new Binder();

  private boolean destroyed;

  public UpdateStoreService() {
    binder.attachInterface(this, DESCRIPTOR);
  }

  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }

  @Override
  public IBinder asBinder() {
    return binder;
  }

  @Override
  public void onDestroy() {
    destroyed = true;
  }

  @Override
  public void requestUpdateInfo(String callerPackage, Bundle extras, RemoteCallback callback)
      throws RemoteException {
    if (destroyed) {
      throw new DeadObjectException();
    }
    String packageName = extras.getString("package.name");
    Long latest = latestVersions.get(packageName);
    Bundle answer = new Bundle();
    if (latest == null) {
      answer.putInt("error.code", -10);
    } else {
      boolean newer = latest > extras.getInt("app.version.code");
      answer.putInt("version.code", latest.intValue());
      answer.putInt("update.availability", newer ? 2 : 1);
      if (newer) {
        answer.putParcelable("immediate.intent", updateIntent(packageName, 1));
        answer.putParcelable("flexible.intent", updateIntent(packageName, 0));
      }
    }
    callback.onRequestInfo(answer);
  }

  /** The store's update screen for the package and update type (1 immediate, 0 flexible). */
  private PendingIntent updateIntent(String packageName, int updateType) {
    Intent intent = new Intent("com.android.vending.UPDATE_APP")
        .setPackage(getPackageName())
        .putExtra("package.name", packageName)
        .putExtra("update.type", updateType);
    return PendingIntent.getActivity(this, updateType, intent, PendingIntent.FLAG_IMMUTABLE);
  }
}
