package tasks;

/** Called when a task completes, successfully or not. */
public interface TaskCompleteListener {

  /**
   * Check isSuccessful before reading the result or the exception.
   */
  void onTaskComplete(PlayTask task);
}
