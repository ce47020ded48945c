/*
 * Exercises app update checks against an update service that StoreStandIn binds in process, plus
 * BundleAppUpdateInfo built directly from a Bundle. request() asks a new manager for update info
 * and idles the main looper so the returned Task is complete before it is read. The tests cover a
 * newer stored version, which also starts an update through UpdateCheckRunnable, a version that is
 * not newer, error codes from failures, and which PendingIntent BundleAppUpdateInfo picks for
 * given options.
 */
package app.update;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.DeadObjectException;

import app.ui.listeners.UpdateCheckRunnable;

import com.renratro.bassoradio.activities.MainActivity;

import errors.UpdateException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import tasks.Task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

  private static Task<AppUpdateInfo> request() {
    Task<AppUpdateInfo> task = AppUpdateManagerFactory.create(RuntimeEnvironment.getApplication()).requestAppUpdateInfo();
    // The answer arrives through the main looper, so the task is finished only after idling.
    ShadowLooper.idleMainLooper();
    return task;
  }

  @Test
  public void newerVersionInStoreStartsImmediateUpdate() {
    StoreStandIn.install(5);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // The runnable checks for an update and, since version 5 is stored, starts the immediate
    // update intent sender for result.
    new UpdateCheckRunnable(main, 2).run();
    ShadowLooper.idleMainLooper();
    ShadowActivity.IntentSenderRequest started = shadowOf(main).getLastIntentSenderRequest();
    assertEquals(124, started.requestCode);
    AppUpdateInfo info = request().getResult();
    assertEquals(5, info.availableVersionCode());
    assertEquals(2, info.updateAvailability());
    assertTrue(info.flexibleUpdateIntent() != null);
    // The started sender is the one from the immediate update intent in the info.
    assertEquals(info.immediateUpdateIntent().getIntentSender(), started.intentSender);
  }

  @Test
  public void noNewerVersionReportsNoneAndStartsNothing() throws Exception {
    StoreStandIn.install(1);
    AppUpdateInfo info = request().getResult();
    assertEquals(1, info.updateAvailability());
    assertNull(info.immediateUpdateIntent());
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // startUpdateFlow returns false when the info has no intent to start.
    assertFalse(AppUpdateManagerFactory.create(activity).startUpdateFlow(info, activity));
  }

  @Test
  public void failures() {
    // No store on the host: -9 at once.
    assertEquals(-9, ((UpdateException) request().getException()).errorCode);
    // The store's error code fails the task; a dead service fails it through the remote path.
    StoreStandIn.install(3).latestVersions.clear();
    // With no version stored for the package the service's error code -10 fails the task.
    assertEquals(-10, ((UpdateException) request().getException()).errorCode);
    StoreStandIn.install(3).onDestroy();
    // Destroying the service makes the remote call fail, so the task's exception wraps a
    // DeadObjectException.
    assertTrue(request().getException().getCause() instanceof DeadObjectException);
  }

  @Test
  public void pendingIntentForChoosesPrimaryThenFallback() {
    PendingIntent flexible = intent(0);
    PendingIntent fallback = intent(1);
    Bundle answer = new Bundle();
    answer.putParcelable("flexible.intent", flexible);
    answer.putParcelable("immediate.fallback.intent", fallback);
    answer.putLong("bytes.downloaded", 500);
    answer.putLong("total.bytes.to.download", 500);
    AppUpdateInfo info = new BundleAppUpdateInfo("p", answer);
    // Options (0, false) return the flexible intent.
    assertSame(flexible, info.pendingIntentFor(new AutoValue_AppUpdateOptions(0, false)));
    assertNull(info.pendingIntentFor(new AutoValue_AppUpdateOptions(1, false)));
    // Options (1, false) find no intent; (1, true) fall back to the immediate fallback intent.
    assertSame(fallback, info.pendingIntentFor(new AutoValue_AppUpdateOptions(1, true)));
    assertNull(info.pendingIntentFor(new AutoValue_AppUpdateOptions(2, true)));
    answer.putLong("bytes.downloaded", 501);
    // The bundle is changed after construction and the answer changes: with 501 bytes downloaded
    // of 500, the fallback is no longer returned.
    assertNull(info.pendingIntentFor(new AutoValue_AppUpdateOptions(1, true)));
  }

  private static PendingIntent intent(int code) {
    // Different request codes make distinct PendingIntents, so assertSame can tell flexible and
    // fallback apart.
    return PendingIntent.getActivity(RuntimeEnvironment.getApplication(), code, new Intent("update"), PendingIntent.FLAG_IMMUTABLE);
  }
}
