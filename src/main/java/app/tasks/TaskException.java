package app.tasks;

/** The base of the exceptions a task fails with. */
public class TaskException extends Exception {

  /**
   * Checked, so every caller of a throwing method must catch or declare it.
   */
  public TaskException(String message) {
    super(message);
  }
}
