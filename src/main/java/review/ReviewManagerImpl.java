package review;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.play.core.review.ReviewInfo;

import common.RemoteCallback;
import common.RemoteTask;
import common.ServiceConnectionManager;
import tasks.Task;
import tasks.TaskSource;

/** Requests the in-app review flow from the Play Store's review service. */
public final class ReviewManagerImpl {

  public static final String BIND_ACTION = "com.android.vending.BIND_IN_APP_REVIEW_SERVICE";

  /** The main-thread handler that the review flow's result receiver reports on. */
  public final Handler handler = new Handler(Looper.getMainLooper());

  public final String packageName;

  public final ServiceConnectionManager<RemoteReviewService> connection;

  public ReviewManagerImpl(Context context) {
    packageName = context.getPackageName();
    // setPackage makes the bind intent explicit; Android refuses implicit intents for bindService.
    Intent intent = new Intent(BIND_ACTION).setPackage("com.android.vending");
    connection = new ServiceConnectionManager<>(context, intent, RemoteReviewService::asInterface);
  }

  /** Asks the store for a review flow; the task gives its ReviewInfo, or fails. */
  public Task<ReviewInfo> requestReviewFlow() {
    TaskSource<ReviewInfo> source = new TaskSource<>();
    connection.post(new RemoteTask(source) {
      @Override
      public void execute() {
        try {
          // connection.service is read when execute runs, not when the task is posted.
          connection.service.requestInAppReview(packageName, new Bundle(), new RemoteCallback() {
            @Override
            public void onRequestInfo(Bundle result) {
              // getParcelable gives null for a missing confirmation_intent, and the task still
              // succeeds with a ReviewInfo holding null.
              source.setResult(new ReviewInfo((PendingIntent) result.getParcelable("confirmation_intent")));
            }
          });
        } catch (RemoteException e) {
          // A failed binder call must fail the task; otherwise the task is never completed.
          source.setException(e);
        }
      }
    });
    // Returned at once; the result arrives later through the callback.
    return source.task;
  }
}
