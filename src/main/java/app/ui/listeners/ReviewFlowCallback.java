/*
 * Serves as three unrelated callbacks sharing one object pair, with owner and payload cast
 * differently by each method. As a TaskCompleteListener it takes a finished review-info task and,
 * on success, launches the review dialog activity and attaches log listeners to the review request
 * task. As a database function it reports whether any event row exists for an event context. As an
 * OnCompleteListener it hands an intent to an IntentProcessor. Each instance must be built with
 * the owner and payload types of the one callback it is used as.
 */
package app.ui.listeners;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renratro.bassoradio.activities.MainActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;

import eventstore.EventStore;
import messaging.IntentProcessor;
import review.ReviewFlowCompletionLogger;
import review.ReviewFlowFailureLogger;
import review.ReviewFlowSuccessLogger;
import review.ReviewManagerImpl;
import review.ReviewResultReceiver;
import tasks.ExecutorListener;
import tasks.PlayTask;
import tasks.TaskCompleteListener;
import tasks.TaskExecutor;
import tasks.TaskExecutors;
import tasks.TaskSource;
import transport.EventContext;

public final class ReviewFlowCallback implements TaskCompleteListener, EventStore.DatabaseFunction, OnCompleteListener {
    /**
     * MainActivity, EventStore or IntentProcessor, depending on which callback runs.
     */
    private final Object owner;
    /**
     * ReviewManagerImpl, EventContext or Intent, paired with owner as above.
     */
    private final Object payload;

    public ReviewFlowCallback(final Object owner, final Object payload) {
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onTaskComplete(final PlayTask reviewInfoTask) {
        final MainActivity mainActivity = (MainActivity) owner;
        final ReviewManagerImpl manager = (ReviewManagerImpl) payload;
        // A failed review-info task is ignored, so no review flow is shown.
        if (reviewInfoTask.isSuccessful()) {
            ReviewInfo reviewInfo = (ReviewInfo) reviewInfoTask.getResult();
            Intent intent = new Intent(mainActivity, PlayCoreDialogWrapperActivity.class);
            intent.putExtra("confirmation_intent", reviewInfo.c());
            intent.putExtra("window_flags", mainActivity.getWindow().getDecorView().getWindowSystemUiVisibility());
            TaskSource taskSource = new TaskSource();
            // The receiver posts on the manager's handler and completes taskSource, whose task
            // becomes the review request task listened to below.
            intent.putExtra("result_receiver", new ReviewResultReceiver(manager.handler, taskSource));
            mainActivity.startActivity(intent);
            PlayTask reviewRequestTask = taskSource.task;
            ReviewFlowSuccessLogger successListener = new ReviewFlowSuccessLogger(14);
            TaskExecutor executor = TaskExecutors.mainExecutor;
            reviewRequestTask.addOnSuccessListener(executor, successListener);
            // The failure logger is added to listenerQueue directly, so notifyListeners is called
            // right after, so it also fires when the task has already finished.
            reviewRequestTask.listenerQueue.add(new ExecutorListener<>(executor, new ReviewFlowFailureLogger(8)));
            reviewRequestTask.notifyListeners();
            // The completion logger is added last, after the success and failure listeners.
            reviewRequestTask.addOnCompleteListener(executor, new ReviewFlowCompletionLogger(8));
        }
    }

    @Override
    public Object apply(final Object o) {
        final EventStore eventStore = (EventStore) owner;
        final EventContext eventContext = (EventContext) payload;
        final SQLiteDatabase database = (SQLiteDatabase) o;

        // With no context id for this context, the result is FALSE and no events query is run.
        Long contextId = EventStore.getContextId(database, eventContext);

        if (contextId == null) {
            return Boolean.FALSE;
        } else {
            // The existence query runs on the store's own database, not the one passed in as o.
            SQLiteDatabase sqLiteDatabase = eventStore.getDatabase();

            // LIMIT 1 makes this an existence check: moveToNext returns true only when at least
            // one matching row exists.
            String rawQuery = "SELECT 1 FROM events WHERE context_id = ? LIMIT 1";
            String[] selectionArgs = new String[]{contextId.toString()};

            Cursor cursor = sqLiteDatabase.rawQuery(rawQuery, selectionArgs);
            try {
                return cursor.moveToNext();
            } finally {
                // The cursor is closed in finally, even when moveToNext throws.
                cursor.close();
            }
        }
    }

    @Override
    public final void onComplete(final Task task) {
        final IntentProcessor intentProcessor = (IntentProcessor) owner;
        final Intent intent = (Intent) payload;
        // The task's outcome is not checked; the intent is processed whether the task succeeded,
        // failed or was cancelled.
        intentProcessor.process(intent);
    }
}
