package app.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import app.oblanex.ServiceCallback;

import java.util.List;

/**
 * The Play Store's asset-module service as the app binds it; each call answers through the
 * callback. core.RemotePackService is this interface under the name the other tasks use.
 */
public interface AssetModuleService extends IInterface {
    /**
     * AssetPackService looks up the binder's local interface under this name; a binder attached
     * under another name gives null.
     */
    String DESCRIPTOR = "app.internal.AssetModuleService";

    /**
     * Each call returns before the answer arrives; the result or the error comes later through the
     * callback.
     */
    void syncPacks(String packageName, Bundle installedPacks, ServiceCallback callback) throws RemoteException;

    void cancelDownloads(String packageName, List<Bundle> modules, Bundle options, ServiceCallback callback)
            throws RemoteException;

    void getChunkFileDescriptor(String packageName, Bundle chunk, Bundle options, ServiceCallback callback)
            throws RemoteException;

    void keepAlive(String packageName, Bundle options, ServiceCallback callback) throws RemoteException;

    void notifyChunkTransferred(String packageName, Bundle chunk, Bundle options, ServiceCallback callback)
            throws RemoteException;
}
