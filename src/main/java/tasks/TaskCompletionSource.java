package tasks;

/**
 * Completes its task. The one task source: ResultTaskSource, tasks.TaskSource and
 * app.tasks.TaskSource are this class under the names their callers use.
 */
public class TaskCompletionSource<T> {

  /**
   * Made with the source; both setters forward to it, and the first call wins.
   */
  public final Task<T> task = new Task<>();

  public void setResult(T result) {
    task.setResult(result);
  }

  public void setException(Exception exception) {
    task.setException(exception);
  }
}
