package core;

import tasks.ResultTaskSource;

/** The asset-pack side's name for {@link common.RemoteTask}. */
public abstract class RemoteTask extends common.RemoteTask {

  /**
   * The ResultTaskSource is stored by the parent as its source.
   */
  public RemoteTask(ResultTaskSource source) {
    super(source);
  }
}
