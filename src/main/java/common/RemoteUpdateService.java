package common;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** The Play Store's in-app update service, as its bound binder exposes it. */
public interface RemoteUpdateService extends IInterface {

  /**
   * This must match the descriptor the bound service reports, or asInterface gives null.
   */
  String DESCRIPTOR = "com.google.android.play.core.appupdate.protocol.IAppUpdateService";

  void requestUpdateInfo(String callerPackage, Bundle extras, RemoteCallback callback)
      throws RemoteException;

  /** The service behind a bound binder, or null when the binder is not this service. */
  static RemoteUpdateService asInterface(IBinder binder) {
    // Gives null unless the binder's local interface implements this type.
    IInterface local = binder.queryLocalInterface(DESCRIPTOR);
    return local instanceof RemoteUpdateService ? (RemoteUpdateService) local : null;
  }
}
