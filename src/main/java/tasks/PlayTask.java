package tasks;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

/**
 * An operation's outcome and the listeners waiting for it. Every task object is a {@link Task},
 * the name the APIs return; this is the same class under the name the review code uses.
 */
public class PlayTask<T> {

  /** Listeners not yet run; notifyListeners runs them once the task is complete. */
  public final Queue<ExecutorListener<T>> listenerQueue = new ConcurrentLinkedQueue<>();

  /**
   * complete, result and exception change only under the task's lock, and only once.
   */
  private boolean complete;

  private T result;

  private Exception exception;

  public final synchronized boolean isSuccessful() {
    // Success means complete with no exception, even with a null result. setException(null)
    // therefore counts as success.
    return complete && exception == null;
  }

  public final synchronized T getResult() {
    return result;
  }

  public final synchronized Exception getException() {
    return exception;
  }

  /** Completes the task with a result; a task already complete stays as it is. */
  public final void setResult(T value) {
    synchronized (this) {
      if (complete) {
        return;
      }
      complete = true;
      result = value;
    }
    // Notification runs outside the lock, so executors are never handed work while the lock is
    // held.
    notifyListeners();
  }

  /** Fails the task; a task already complete stays as it is. */
  public final void setException(Exception failure) {
    synchronized (this) {
      if (complete) {
        return;
      }
      complete = true;
      exception = failure;
    }
    notifyListeners();
  }

  /** Hands every queued listener to its executor if the task is complete. */
  public final void notifyListeners() {
    synchronized (this) {
      if (!complete) {
        return;
      }
    }
    ExecutorListener<T> listener;
    // poll removes each listener atomically, so each one runs at most once even when several
    // threads notify at the same time.
    while ((listener = listenerQueue.poll()) != null) {
      listener.dispatch(this);
    }
  }

  public final PlayTask<T> addOnSuccessListener(Executor executor, OnSuccessListener<? super T> listener) {
    listenerQueue.add(new ExecutorListener<>(executor, listener));
    // Adding to a completed task dispatches at once; before completion the listener waits for
    // setResult or setException.
    notifyListeners();
    return this;
  }

  public final PlayTask<T> addOnCompleteListener(Executor executor, TaskCompleteListener listener) {
    listenerQueue.add(new ExecutorListener<>(executor, listener));
    notifyListeners();
    return this;
  }
}
