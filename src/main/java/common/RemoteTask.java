package common;

import tasks.TaskCompletionSource;

/**
 * Work posted to a service connection. run calls execute and fails the task source when it throws;
 * core.RemoteTask and app.internal.RemoteTask are this class under their callers' names.
 */
public abstract class RemoteTask implements Runnable {

  public final TaskCompletionSource source;

  public RemoteTask(TaskCompletionSource source) {
    this.source = source;
  }

  public abstract void execute();

  @Override
  public final void run() {
    // An exception from execute fails the source instead of reaching the thread that runs the
    // task.
    try {
      execute();
    } catch (Exception e) {
      source.setException(e);
    }
  }
}
