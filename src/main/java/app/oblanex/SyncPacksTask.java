/*
 * Sends the pack map to the remote service's syncPacks as a bundle built by
 * AssetPackService.toPacksBundle. A SessionStatesCallback reduces the reply to a list of pack
 * names and completes the callback with it. A RemoteException is logged and fails the callback
 * instead.
 */
package app.oblanex;

import android.os.RemoteException;

import core.RemoteTask;
import tasks.ResultTaskSource;

import java.util.HashMap;
import java.util.Map;

public final class SyncPacksTask extends RemoteTask {
    public final AssetPackService manager;
    public final Map packs;
    public final ResultTaskSource callback;

    public SyncPacksTask(AssetPackService assetPackService, ResultTaskSource task, HashMap packs, ResultTaskSource callback) {
        super(task);
        this.manager = assetPackService;
        this.packs = packs;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        try {
            this.manager.serviceManager.service.syncPacks(this.manager.packageName, AssetPackService.toPacksBundle(this.packs), new SessionStatesCallback(this.manager, this.callback));
            return;
        }
        catch (RemoteException remoteException) {
            AssetPackService.logger.error("syncPacks", remoteException);
            this.callback.setException(new RuntimeException(remoteException));
        }
    }
}
