package errors;

import app.tasks.TaskException;

/** The failure of an in-app update request; its message carries the error code (-9: no Play Store). */
public class UpdateException extends TaskException {

  public UpdateException(int errorCode) {
    super(String.format("Update Error(%d)", errorCode));
  }
}
