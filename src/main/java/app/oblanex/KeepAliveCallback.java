package app.oblanex;

import android.os.Bundle;
import android.os.RemoteException;

import tasks.ResultTaskSource;

/** Completes the keep-alive task with whether the service wants the app kept alive further. */
public final class KeepAliveCallback extends ServiceCallback<Boolean> {

    public KeepAliveCallback(AssetPackService service, ResultTaskSource task) {
        super(service, task);
    }

    @Override
    public void onResult(Bundle bundle, Bundle extra) throws RemoteException {
        // The base call only logs; the result is read after it. A missing keep_alive key gives
        // false.
        super.onResult(bundle, extra);
        task.setResult(bundle.getBoolean("keep_alive"));
    }
}
