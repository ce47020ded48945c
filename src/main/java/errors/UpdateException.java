package errors;

import app.tasks.TaskException;

/** The failure of an in-app update request, with its error code (-9: no Play Store). */
public class UpdateException extends TaskException {

  public final int errorCode;

  public UpdateException(int errorCode) {
    // The message carries the code, for example "Update Error(-9)".
    super(String.format("Update Error(%d)", errorCode));
    this.errorCode = errorCode;
  }
}
