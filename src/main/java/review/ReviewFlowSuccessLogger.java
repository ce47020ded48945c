package review;

import android.util.Log;

import tasks.OnSuccessListener;

/** The review flow's success listener: records the outcome in the log. */
public final class ReviewFlowSuccessLogger implements OnSuccessListener<Object> {

  public final int code;

  public ReviewFlowSuccessLogger(int code) {
    this.code = code;
  }

  @Override
  public void onSuccess(Object result) {
    // The result is printed with toString; a null result prints "null".
    Log.i("ReviewFlow", "Review flow " + code + " succeeded: " + result);
  }
}
