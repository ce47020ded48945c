package review;

import android.util.Log;

import tasks.OnFailureListener;

/** The review flow's failure listener: records the outcome in the log. */
public final class ReviewFlowFailureLogger implements OnFailureListener {

  public final int code;

  public ReviewFlowFailureLogger(int code) {
    this.code = code;
  }

  @Override
  public void onFailure(Exception exception) {
    // The exception is passed as the throwable, so its stack trace is logged.
    Log.w("ReviewFlow", "Review flow " + code + " failed", exception);
  }
}
