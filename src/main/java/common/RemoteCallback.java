package common;

import android.os.Bundle;

/** The callback that a Play Store service (update, review) answers a request with. */
public abstract class RemoteCallback {

  /** Receives the answer to a request: its details, or an error.code. */
  public abstract void onRequestInfo(Bundle result);
}
