package app.update;

import android.app.Activity;
import android.content.IntentSender;

import androidx.annotation.NonNull;

import tasks.Task;

/** Requests app update information and starts update flows. */
public interface AppUpdateManager {

  /**
   * Requests information about the app update.
   *
   * @return a Task that resolves with the {@link AppUpdateInfo}.
   */
  @NonNull
  Task<AppUpdateInfo> requestAppUpdateInfo();

  /**
   * Uses the {@link android.app.PendingIntent} in {@link AppUpdateInfo} to start an app update
   * flow from the given activity.
   *
   * @param appUpdateInfo the information about the update.
   * @param activity the activity that receives the result.
   * @return true if a pending intent was available and the update flow was started.
   * @throws IntentSender.SendIntentException if the update flow cannot be started.
   */
  boolean startUpdateFlow(@NonNull AppUpdateInfo appUpdateInfo, @NonNull Activity activity)
      throws IntentSender.SendIntentException;
}
