package review;

import android.util.Log;

import tasks.PlayTask;
import tasks.TaskCompleteListener;

/** The review flow's completion listener: records the outcome in the log. */
public final class ReviewFlowCompletionLogger implements TaskCompleteListener {

  public final int code;

  public ReviewFlowCompletionLogger(int code) {
    this.code = code;
  }

  @Override
  public void onTaskComplete(PlayTask task) {
    // Runs for success and failure alike; code only labels the log line.
    Log.i("ReviewFlow", "Review flow " + code + " complete, successful: " + task.isSuccessful());
  }
}
