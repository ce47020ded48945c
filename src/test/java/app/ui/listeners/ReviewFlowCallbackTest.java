/*
 * Checks the in-app review flow from three sides: a full request against a review service bound in
 * process, a request with no service to bind, and ReviewFlowCallback used alone. The full flow
 * starts the dialog wrapper activity, feeds it a positive result, and reads the outcome from log
 * lines under the ReviewFlow tag. Alone, ReviewFlowCallback either queries an EventStore database
 * for events of a transport context or hands an intent to an IntentProcessor.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.android.vending.ReviewStoreService;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.renratro.bassoradio.activities.MainActivity;

import eventstore.EventStore;
import messaging.IntentProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import review.ReviewManagerImpl;
import review.ReviewResultReceiver;
import transport.EventContext;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReviewFlowCallbackTest {

  private static Intent requestReview(MainActivity main) {
    new ReviewRequestRunnable(main, 2).run();
    ShadowLooper.idleMainLooper();
    // Returns null when the request started no activity.
    return shadowOf(main).getNextStartedActivity();
  }

  @Test
  public void completedRequestShowsDialogWhoseResultRunsSuccessListener() {
    Intent bind = new Intent(ReviewManagerImpl.BIND_ACTION).setPackage("com.android.vending");
    // Robolectric answers a bindService call for this intent with the binder of an in-process
    // ReviewStoreService, so the request reaches it without a real store installed.
    ReviewStoreService store = Robolectric.setupService(ReviewStoreService.class);
    shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
        bind, new ComponentName("com.android.vending", ReviewStoreService.class.getName()), store.onBind(bind));
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    Intent dialogIntent = requestReview(main);
    // The request is expected to open the dialog wrapper with window flags and a
    // ReviewResultReceiver for the result.
    assertEquals(PlayCoreDialogWrapperActivity.class.getName(), dialogIntent.getComponent().getClassName());
    assertTrue(dialogIntent.hasExtra("window_flags"));
    assertTrue(dialogIntent.getParcelableExtra("result_receiver") instanceof ReviewResultReceiver);

    Activity dialog = Robolectric.buildActivity(PlayCoreDialogWrapperActivity.class, dialogIntent).setup().get();
    // On creation the wrapper launches the intent sender of the confirmation PendingIntent it was
    // given.
    assertEquals(((android.app.PendingIntent) dialogIntent.getParcelableExtra("confirmation_intent")).getIntentSender(),
        shadowOf(dialog).getLastIntentSenderRequest().intentSender);
    ((PlayCoreDialogWrapperActivity) dialog).onActivityResult(0, Activity.RESULT_OK, null);
    // Idling lets the result reach the receiver and the listeners before the logs are read.
    ShadowLooper.idleMainLooper();
    assertTrue(logged("Review flow 14 succeeded"));
    assertTrue(logged("Review flow 8 complete, successful: true"));
    assertTrue(dialog.isFinishing());
  }

  @Test
  public void failedRequestStartsNothing() {
    // No review service answers the bind.
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Without READ_PHONE_STATE, MainActivity's setup starts the permission screen; clearing it
    // leaves only what the review request might start.
    shadowOf(main).clearNextStartedActivities();
    assertNull(requestReview(main));
  }

  @Test
  public void applyTellsWhetherContextHasStoredEvent() {
    EventStore store = new EventStore(RuntimeEnvironment.getApplication(), null);
    SQLiteDatabase db = store.getDatabase();
    ContentValues context = new ContentValues();
    context.put("backend_name", "cct");
    context.put("priority", 1);
    // Two contexts share backend "cct" and differ only in priority, because the reused values
    // change only priority before the second insert.
    long withEvent = db.insert("transport_contexts", null, context);
    context.put("priority", 2);
    db.insert("transport_contexts", null, context);
    ContentValues event = new ContentValues();
    event.put("context_id", withEvent);
    // Only the priority 1 context gets an event row.
    db.insert("events", null, event);
    // True only for the context that has an event: ("cct", 2) exists but has none, and ("other",
    // 1) has no context row at all.
    assertEquals(Boolean.TRUE, new ReviewFlowCallback(store, new EventContext("cct", 1)).apply(db));
    assertEquals(Boolean.FALSE, new ReviewFlowCallback(store, new EventContext("cct", 2)).apply(db));
    assertEquals(Boolean.FALSE, new ReviewFlowCallback(store, new EventContext("other", 1)).apply(db));
  }

  @Test
  public void onCompleteHandsIntentToProcess() {
    List<Intent> processed = new ArrayList<>();
    Intent intent = new Intent("message");
    new ReviewFlowCallback(new IntentProcessor() {
      @Override
      public void process(Intent received) {
        processed.add(received);
      }
    }, intent).onComplete(null);
    // The processor receives exactly the intent given to the constructor, once; onComplete's null
    // argument does not matter.
    assertEquals(List.of(intent), processed);
  }

  private static boolean logged(String text) {
    // Matches by prefix, so text that follows the expected start of a message is ignored.
    return ShadowLog.getLogsForTag("ReviewFlow").stream().anyMatch(item -> item.msg.startsWith(text));
  }
}
