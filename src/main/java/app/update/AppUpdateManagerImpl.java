/*
 * Implements the update manager on top of an AppUpdateServiceClient. requestAppUpdateInfo posts a
 * RequestUpdateInfoTask to the client's service connection and returns its completion source's
 * task, which RequestUpdateInfoCallback later completes. startUpdateFlow picks the pending intent
 * for the default options and launches it from the activity.
 */
package app.update;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import errors.UpdateException;
import tasks.Task;
import tasks.TaskCompletionSource;

/** Implementation of {@link AppUpdateManager}. */
public final class AppUpdateManagerImpl implements AppUpdateManager {

  public final AppUpdateServiceClient updateService;

  public final Context context;

  public AppUpdateManagerImpl(AppUpdateServiceClient updateService, Context context) {
    new Handler(Looper.getMainLooper());
    this.updateService = updateService;
    this.context = context;
  }

  @Override
  public final boolean startUpdateFlow(AppUpdateInfo appUpdateInfo, Activity activity)
      throws IntentSender.SendIntentException {
    AutoValue_AppUpdateOptions options = AppUpdateOptions.defaultOptions();
    PendingIntent pi = appUpdateInfo.pendingIntentFor(options);
    // The default options ask for an immediate update with asset pack deletion off, so only
    // immediateUpdateIntent can be chosen; when it is null, nothing is started.
    if (pi == null) {
      return false;
    }
    // onActivityResult in the activity sees 124 as the request code for this flow.
    activity.startIntentSenderForResult(
        appUpdateInfo.pendingIntentFor(options).getIntentSender(),
        124,
        null,
        0,
        0,
        0,
        null);
    return true;
  }

  @Override
  public final Task<AppUpdateInfo> requestAppUpdateInfo() {
    AppUpdateServiceClient client = this.updateService;
    String packageName = context.getPackageName();
    Task task;
    // Without a service connection, the returned task fails at once with UpdateException(-9) and
    // nothing is posted.
    if (client.serviceConnection == null) {
      AppUpdateServiceClient.logger.log(Log.ERROR, "onError(%d)", -9);
      UpdateException exception = new UpdateException(-9);
      task = new Task<>();
      task.setException(exception);
    } else {
      AppUpdateServiceClient.logger.log(Log.INFO, "requestUpdateInfo(%s)", packageName);
      TaskCompletionSource source = new TaskCompletionSource();
      client.serviceConnection.post(new RequestUpdateInfoTask(client, source, packageName, source));
      task = source.task;
    }
    return task;
  }
}
