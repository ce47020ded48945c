// Stand-in for Play Core's ReviewInfo: the review flow's details as the store's review service gives them.
package com.google.android.play.core.review;

import android.app.PendingIntent;

/** A review flow the store prepared; c() is its confirmation intent. */
public class ReviewInfo {

  private final PendingIntent confirmationIntent;

  public ReviewInfo(PendingIntent confirmationIntent) {
    this.confirmationIntent = confirmationIntent;
  }

  public PendingIntent c() {
    return confirmationIntent;
  }
}
