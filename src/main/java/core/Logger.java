package core;

/** The asset-pack side's name for {@link common.Logger}. */
public class Logger extends common.Logger {

  /**
   * This adds nothing and passes the tag to common.Logger.
   */
  public Logger(String tag) {
    super(tag);
  }
}
