/*
 * Checks that a task completed first with an exception stays failed after a later setResult. It
 * also checks when listeners attached after completion run, whether added through the addOn
 * methods or straight onto listenerQueue with a manual notifyListeners: only once the main looper
 * is idled. The ReviewFlow log then holds the failure's exception followed by the completion line,
 * and nothing from the success listener.
 */
package tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import review.ReviewFlowCompletionLogger;
import review.ReviewFlowFailureLogger;
import review.ReviewFlowSuccessLogger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlayTaskTest {

  @Test
  public void listenersAddedAfterCompletionRunByOutcome() {
    TaskSource<Object> source = new TaskSource<>();
    source.setException(new IllegalStateException("refused"));
    source.setResult("ignored once complete");
    PlayTask<Object> task = source.task;
    task.addOnSuccessListener(TaskExecutors.mainExecutor, new ReviewFlowSuccessLogger(14));
    task.listenerQueue.add(new ExecutorListener<>(TaskExecutors.mainExecutor, new ReviewFlowFailureLogger(8)));
    task.notifyListeners();
    task.addOnCompleteListener(TaskExecutors.mainExecutor, new ReviewFlowCompletionLogger(8));
    // Zero here shows that dispatch through mainExecutor is posted to the looper rather than run
    // inline.
    assertEquals(0, ShadowLog.getLogsForTag("ReviewFlow").size());
    ShadowLooper.idleMainLooper();
    assertFalse(task.isSuccessful());
    assertEquals(2, ShadowLog.getLogsForTag("ReviewFlow").size());
    assertTrue(ShadowLog.getLogsForTag("ReviewFlow").get(0).throwable.getMessage().equals("refused"));
    assertEquals("Review flow 8 complete, successful: false", ShadowLog.getLogsForTag("ReviewFlow").get(1).msg);
  }
}
