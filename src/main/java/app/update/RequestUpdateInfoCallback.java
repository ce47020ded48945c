package app.update;

import common.Logger;
import common.RemoteCallback;
import tasks.TaskCompletionSource;

/**
 * Given to the remote requestUpdateInfo call. It keeps the pending task's completion source and
 * the requested package name.
 */
public final class RequestUpdateInfoCallback extends RemoteCallback {

  public final AppUpdateServiceClient updateService;

  public final AppUpdateServiceClient serviceClient;

  public final Logger logger;

  public final TaskCompletionSource taskCompletionSource;

  public final String packageName;

  public RequestUpdateInfoCallback(AppUpdateServiceClient updateService, TaskCompletionSource taskCompletionSource, String packageName) {
        super();
    this.updateService = updateService;
    // Both client fields refer to the same instance.
    this.serviceClient = updateService;
    this.logger = new Logger("OnRequestInstallCallback");
    this.taskCompletionSource = taskCompletionSource;
    this.packageName = packageName;
  }
}
