// Stand-in for the Play Store's in-app review service (bound with com.android.vending.BIND_IN_APP_REVIEW_SERVICE).
package com.android.vending;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import common.RemoteCallback;

import review.RemoteReviewService;

/** Answers a review request with the confirmation intent of its review screen for the package. */
public class ReviewStoreService extends Service implements RemoteReviewService {

  private final Binder binder = new Binder();

  public ReviewStoreService() {
    binder.attachInterface(this, DESCRIPTOR);
  }

  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }

  @Override
  public IBinder asBinder() {
    return binder;
  }

  @Override
  public void requestInAppReview(String packageName, Bundle extras, RemoteCallback callback) {
    Intent review = new Intent("com.android.vending.REVIEW_APP").setPackage(getPackageName())
        .putExtra("package.name", packageName);
    Bundle answer = new Bundle();
    answer.putParcelable("confirmation_intent",
        PendingIntent.getActivity(this, 0, review, PendingIntent.FLAG_IMMUTABLE));
    callback.onRequestInfo(answer);
  }
}
