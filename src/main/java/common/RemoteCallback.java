package common;

import android.os.Bundle;

/** The callback that the Play Store's update service answers a request with. */
public abstract class RemoteCallback {

  /** Receives the answer to requestUpdateInfo: the update's details, or an error.code. */
  public abstract void onRequestInfo(Bundle result);
}
