// Stand-in for GMS Tasks' OnCompleteListener.
package com.google.android.gms.tasks;

/** Called when a task completes. */
public interface OnCompleteListener<T> {

  void onComplete(Task<T> task);
}
