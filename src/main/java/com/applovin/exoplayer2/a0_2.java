package com.applovin.exoplayer2;

import android.util.Log;

import tasks.PlayTask;
import tasks.TaskCompleteListener;

/** The review flow's completion listener: records the outcome in the log. */
public final class a0_2 implements TaskCompleteListener {

  public final int code;

  public a0_2(int code) {
    this.code = code;
  }

  @Override
  public void onTaskComplete(PlayTask task) {
    Log.i("ReviewFlow", "Review flow " + code + " complete, successful: " + task.isSuccessful());
  }
}
