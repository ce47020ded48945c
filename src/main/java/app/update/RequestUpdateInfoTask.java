/*
 * Runs once posted to the service connection. It calls the bound service's requestUpdateInfo with
 * the client's own package name, extras built for the requested package, and a
 * RequestUpdateInfoCallback that completes the same completion source.
 */
package app.update;

import android.os.RemoteException;

import common.RemoteTask;
import tasks.TaskCompletionSource;

/** Asynchronous Task that requests app update info. */
public final class RequestUpdateInfoTask extends RemoteTask {

  public final AppUpdateServiceClient updateService;

  public final String packageName;

  public final TaskCompletionSource taskCompletionSource;

  public RequestUpdateInfoTask(AppUpdateServiceClient updateService, TaskCompletionSource source, String packageName, TaskCompletionSource taskCompletionSource) {
    super(source);
    this.updateService = updateService;
    this.packageName = packageName;
    this.taskCompletionSource = taskCompletionSource;
  }

  @Override
  public final void execute() {
    try {
      AppUpdateServiceClient client = updateService;
      client.serviceConnection.service.requestUpdateInfo(client.appPackageName, AppUpdateServiceClient.createRequestExtras(client, this.packageName), new RequestUpdateInfoCallback(updateService, taskCompletionSource, packageName));
    } catch (RemoteException e) {
      AppUpdateServiceClient.logger.error("requestUpdateInfo(%s)", e, packageName);
      taskCompletionSource.setException(new RuntimeException(e));
    }
  }
}
