/*
 * Posts each runnable to a main-looper handler, so task listeners run on the main thread after the
 * current message.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Runs listeners on the main thread. */
public final class TaskExecutor implements Executor {

  private final Handler handler = new Handler(Looper.getMainLooper());

  @Override
  public void execute(Runnable runnable) {
    handler.post(runnable);
  }
}
