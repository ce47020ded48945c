/*
 * Runs one keep-alive call on the owner's keepAliveManager connection, with a KeepAliveCallback
 * reporting the reply to the callback.
 */
package app.oblanex;

import android.os.RemoteException;

import core.RemoteTask;
import tasks.ResultTaskSource;

/**
 * Pings the keep-alive service; a remote failure is logged and fails the callback.
 */
public final class KeepAliveTask extends RemoteTask {

    public KeepAliveTask(AssetPackService manager, ResultTaskSource task, ResultTaskSource callback) {
        super(task);
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        try {
            // This call goes through keepAliveManager, not the serviceManager used by the other
            // remote tasks here. It sends only the package name and the base options.
            this.manager.keepAliveManager.service.keepAlive(this.manager.packageName, AssetPackService.baseOptions(), new KeepAliveCallback(this.manager, this.callback));
        }
        catch (RemoteException remoteException) {
            AssetPackService.logger.error("keepAlive", remoteException);
            this.callback.setException(new RuntimeException(remoteException));
        }
    }

    public final AssetPackService manager;
    public final ResultTaskSource callback;
}
