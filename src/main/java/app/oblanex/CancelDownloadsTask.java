/*
 * Cancels downloads for a list of pack names through the remote service. execute wraps each name
 * in its own Bundle and passes the list to the service, together with the owner's package name and
 * the base options. A ServiceCallback forwards the service's outcome to the callback. A
 * RemoteException from the call is logged and turned into a failure of that same callback.
 */
package app.oblanex;

import android.os.Bundle;
import android.os.RemoteException;

import core.RemoteTask;
import tasks.ResultTaskSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CancelDownloadsTask extends RemoteTask {
    public final AssetPackService manager;
    public final List names;
    public final ResultTaskSource callback;

    public CancelDownloadsTask(AssetPackService manager, ResultTaskSource task, List packNames, ResultTaskSource callback) {
        super(task);
        this.manager = manager;
        this.names = packNames;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        // The capacity matches the name count, so no resizing happens. An empty name list still
        // sends an empty bundle list to the service.
        ArrayList modules = new ArrayList(this.names.size());
        Iterator iterator = this.names.iterator();
        while (iterator.hasNext()) {
            // Each element of names must be a String, or this cast throws ClassCastException
            // before anything is sent.
            String name = (String)iterator.next();
            Bundle bundle = new Bundle();
            bundle.putString("module_name", name);
            modules.add(bundle);
        }
        try {
            this.manager.serviceManager.service.cancelDownloads(this.manager.packageName, modules, AssetPackService.baseOptions(), new ServiceCallback<Void>(this.manager, this.callback));
        }
        catch (RemoteException remoteException) {
            AssetPackService.logger.error("cancelDownloads(%s)", remoteException, this.names);
            this.callback.setException(new RuntimeException(remoteException));
        }
    }

}
