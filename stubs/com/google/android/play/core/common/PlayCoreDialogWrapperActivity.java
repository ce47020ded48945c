// Stand-in for Play Core's PlayCoreDialogWrapperActivity: runs a store dialog and reports its result.
package com.google.android.play.core.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.ResultReceiver;

/**
 * Sends the confirmation_intent it is started with for a result, and reports that result to its
 * result_receiver before finishing. A confirmation that cannot be sent reports at once.
 */
public class PlayCoreDialogWrapperActivity extends Activity {

  /** A static marker of the class. */
  public static int d;

  private ResultReceiver resultReceiver;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    resultReceiver = intent.getParcelableExtra("result_receiver");
    PendingIntent confirmation = intent.getParcelableExtra("confirmation_intent");
    // This stub sends the confirmation again when the activity is recreated. Play Core sends it
    // only when there is no saved state.
    try {
      startIntentSenderForResult(confirmation.getIntentSender(), 0, null, 0, 0, 0);
    } catch (IntentSender.SendIntentException e) {
      onActivityResult(0, RESULT_CANCELED, null);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultReceiver != null) {
      resultReceiver.send(resultCode, null);
    }
    finish();
  }
}
