/*
 * Receives the remote service's answer to an update-info request and completes the
 * TaskCompletionSource whose task requestAppUpdateInfo returned.
 */
package app.update;

import android.os.Bundle;
import android.util.Log;

import common.Logger;
import common.RemoteCallback;
import errors.UpdateException;
import tasks.TaskCompletionSource;

public final class RequestUpdateInfoCallback extends RemoteCallback {

  public final AppUpdateServiceClient updateService;

  public final AppUpdateServiceClient serviceClient;

  public final Logger logger;

  public final TaskCompletionSource taskCompletionSource;

  public final String packageName;

  public RequestUpdateInfoCallback(AppUpdateServiceClient updateService, TaskCompletionSource taskCompletionSource, String packageName) {
        super();
    this.updateService = updateService;
    this.serviceClient = updateService;
    this.logger = new Logger("OnRequestInstallCallback");
    this.taskCompletionSource = taskCompletionSource;
    this.packageName = packageName;
  }

  /** Completes the task with the answer's update information, or fails it with its error code. */
  @Override
  public final void onRequestInfo(Bundle result) {
    logger.log(Log.INFO, "onRequestInfo(%s)", packageName);
    // A missing error.code reads as 0, so an answer without it counts as success and is wrapped in
    // BundleAppUpdateInfo with the requested package name.
    int errorCode = result.getInt("error.code", 0);
    if (errorCode != 0) {
      taskCompletionSource.setException(new UpdateException(errorCode));
    } else {
      taskCompletionSource.setResult(new BundleAppUpdateInfo(packageName, result));
    }
  }
}
