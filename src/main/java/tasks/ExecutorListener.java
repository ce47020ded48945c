package tasks;

import java.util.concurrent.Executor;

/** A listener queued on a task, run on its executor when the task completes. */
public final class ExecutorListener<T> {

  public final Executor executor;

  /**
   * Stored as Object; dispatch picks the listener's kind by instanceof when it runs.
   */
  public final Object listener;

  public ExecutorListener(Executor executor, OnSuccessListener<? super T> listener) {
    this.executor = executor;
    this.listener = listener;
  }

  /** A failure listener: it runs only when the task failed. */
  public ExecutorListener(Executor executor, OnFailureListener listener) {
    this.executor = executor;
    this.listener = listener;
  }

  public ExecutorListener(Executor executor, TaskCompleteListener listener) {
    this.executor = executor;
    this.listener = listener;
  }

  @SuppressWarnings("unchecked")
  final void dispatch(PlayTask<T> task) {
    // The listener runs on its own executor, not on the thread that completed the task.
    executor.execute(() -> {
      // Checked first: an object that is also a success or failure listener is called only as a
      // completion listener.
      if (listener instanceof TaskCompleteListener) {
        ((TaskCompleteListener) listener).onTaskComplete(task);
      } else if (task.isSuccessful()) {
        if (listener instanceof OnSuccessListener) {
          ((OnSuccessListener<T>) listener).onSuccess(task.getResult());
        }
      } else if (listener instanceof OnFailureListener) {
        ((OnFailureListener) listener).onFailure(task.getException());
      }
    });
  }
}
