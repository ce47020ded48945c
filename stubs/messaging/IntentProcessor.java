// Stand-in for the push-messaging library's intent service: it finishes an intent once its task completes.
package messaging;

import android.content.Intent;
import android.util.Log;

/** Finishes an incoming message intent once the work started for it has completed. */
public class IntentProcessor {

  public void process(Intent intent) {
    Log.i("IntentProcessor", "Finished processing " + intent);
  }
}
