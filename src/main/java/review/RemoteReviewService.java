package review;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import common.RemoteCallback;

/** The Play Store's in-app review service, as its bound binder exposes it. */
public interface RemoteReviewService extends IInterface {

  /**
   * The interface token that both sides use; it must match the service's token exactly.
   */
  String DESCRIPTOR = "com.google.android.play.core.review.protocol.IInAppReviewService";

  /** Answers with a bundle holding the review flow's confirmation_intent. */
  void requestInAppReview(String packageName, Bundle extras, RemoteCallback callback)
      throws RemoteException;

  /** The service behind a bound binder, or null when the binder is not this service. */
  static RemoteReviewService asInterface(IBinder binder) {
    // queryLocalInterface answers only for a binder in this process that is attached under
    // DESCRIPTOR; otherwise null comes back.
    IInterface local = binder.queryLocalInterface(DESCRIPTOR);
    return local instanceof RemoteReviewService ? (RemoteReviewService) local : null;
  }
}
