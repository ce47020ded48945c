package tasks;

/** The shared executors of tasks. */
public final class TaskExecutors {

  private TaskExecutors() {}

  /**
   * One shared main-thread executor; its handler is created when the class loads.
   */
  public static final TaskExecutor mainExecutor = new TaskExecutor();
}
