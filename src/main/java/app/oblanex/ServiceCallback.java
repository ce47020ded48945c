package app.oblanex;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import tasks.ResultTaskSource;

import java.util.ArrayList;

/** Receives the asset-module service's answer to one request and completes its task. */
public class ServiceCallback<T> {
    public final ResultTaskSource<T> task;

    /**
     * The service argument is not kept; only the task is.
     */
    public ServiceCallback(AssetPackService service, ResultTaskSource<T> task) {
        this.task = task;
    }

    /** An answer with nothing to hand on: the task completes without a result. */
    public void onResult(Bundle bundle) {
        AssetPackService.logger.log(Log.INFO, "onResult");
        // Completes with null even on a typed task, as this answer carries no value.
        task.setResult(null);
    }

    /** An answer with a bundle; the subclass that expects one reads it after this. */
    public void onResult(Bundle bundle, Bundle extra) throws RemoteException {
        AssetPackService.logger.log(Log.INFO, "onResult(bundle)");
    }

    /** The states of the sessions; the subclass that expects them reads them after this. */
    public void onResult(ArrayList sessions) {
        // sessions must not be null, since its size is logged.
        AssetPackService.logger.log(Log.INFO, "onGetSessionStates(%d)", sessions.size());
    }

    /** A failure: the task fails with the error code the service gives. */
    public void onError(Bundle error) {
        // A missing error_code reads as 0, so the exception then carries code 0.
        AssetPackService.logger.log(Log.ERROR, "onError(%d)", error.getInt("error_code"));
        task.setException(new AssetPackException(error.getInt("error_code")));
    }
}
