package app.internal;

import app.tasks.TaskSource;

/** The chunk-transfer side's name for {@link common.RemoteTask}. */
public abstract class RemoteTask extends common.RemoteTask {

  /**
   * Adds only the name; all behaviour comes from common.RemoteTask.
   */
  public RemoteTask(TaskSource source) {
    super(source);
  }
}
