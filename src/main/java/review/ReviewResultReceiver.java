package review;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import tasks.TaskSource;

/** Completes the review flow's task when the dialog activity reports its result. */
public final class ReviewResultReceiver extends ResultReceiver {

  public final TaskSource taskSource;

  public ReviewResultReceiver(Handler handler, TaskSource taskSource) {
    super(handler);
    this.taskSource = taskSource;
  }

  @Override
  protected void onReceiveResult(int resultCode, Bundle resultData) {
    // Every result code, cancelled or not, completes the task with null; resultData is ignored.
    taskSource.setResult(null);
  }
}
