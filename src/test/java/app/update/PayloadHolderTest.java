/*
 * Covers PayloadHolder as a composite of PositionLoader instances and as a holder of notification
 * and JSON payloads, plus ProviderHolder, ServiceFactory's text form and DirectorySizer. Loader
 * records how often it was asked to load and the last position given to it, and reports progress a
 * set number of times. The composite test traces rounds of loading over three such loaders.
 */
package app.update;

import android.os.Bundle;

import com.onesignal.x2_2;

import java.io.File;
import java.nio.file.Files;

import loading.PositionLoader;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class PayloadHolderTest {

  /** A loader at fixed positions that progresses the given number of times. */
  static final class Loader implements PositionLoader {
    final long next;
    final long buffered;
    int progressLeft;
    int loads;
    long position;

    Loader(long next, long buffered, int progressLeft) {
      this.next = next;
      this.buffered = buffered;
      this.progressLeft = progressLeft;
    }

    @Override public long nextPosition() { return next; }
    /**
     * Counts every call and reports progress while progressLeft was above zero before the
     * decrement; at 0 it returns false on every call.
     */
    @Override public boolean loadUntil(long position) { loads++; return progressLeft-- > 0; }
    @Override public long bufferedPosition() { return buffered; }
    @Override public void updatePosition(long position) { this.position = position; }
  }

  @Test
  public void compositeLoaderLoadsDueLoadersRoundAfterRound() {
    Loader first = new Loader(10, 25, 0);
    Loader second = new Loader(40, 15, 0);
    // Long.MIN_VALUE for both positions marks a loader with nothing left to load.
    Loader idle = new Loader(Long.MIN_VALUE, Long.MIN_VALUE, 0);
    PayloadHolder holder = new PayloadHolder(new PositionLoader[] {first, second, idle}, 0);
    assertEquals(10, holder.nextPosition());
    // nextPosition is the smallest next position (10 of 10 and 40) and bufferedPosition the
    // smallest buffered one (15 of 25 and 15); the idle loader's MIN_VALUE counts for neither.
    assertEquals(15, holder.bufferedPosition());
    // Only loaders whose next position is at or before the target are loaded: 10 ≤ 30 loads first,
    // 40 > 30 skips second.
    assertFalse(holder.loadUntil(30));
    assertEquals(1, first.loads);
    assertEquals(0, second.loads);
    // At 50 both are due; neither progresses, so the call reports false after one round.
    assertFalse(holder.loadUntil(50));
    assertEquals(2, first.loads);
    assertEquals(1, second.loads);
    // A round that progresses is followed by another.
    second.progressLeft = 1;
    // Round one loads second (now 2 loads) and it progresses, so a second round follows; second
    // reaches 3 loads and returns false, ending the loop.
    assertTrue(holder.loadUntil(50));
    assertEquals(3, second.loads);
    // The idle loader is never due, so it is never loaded.
    assertEquals(0, idle.loads);
    holder.updatePosition(7);
    // Positions are passed to every loader, the idle one included.
    assertEquals(7, idle.position);
    PayloadHolder none = new PayloadHolder(new PositionLoader[] {idle}, 0);
    assertEquals(Long.MIN_VALUE, none.nextPosition());
    // With only an idle loader there is nothing to load, so the call returns false.
    assertFalse(none.loadUntil(50));
  }

  @Test
  public void notificationPayloadAndJsonText() throws Exception {
    PayloadHolder payload = new PayloadHolder(1);
    payload.x("{\"a\":1}");
    payload.u(42L);
    assertEquals("{\"a\":1}", payload.f());
    assertEquals(Long.valueOf(42), payload.i());
    assertFalse(payload.h());
    assertEquals(Integer.valueOf(0), payload.s());
    ((Bundle) payload.o()).putInt("android_notif_id", 0);
    assertTrue(payload.h());
    PayloadHolder json = new PayloadHolder(2);
    ((JSONObject) json.value).put("k", "v");
    // With constructor argument 2 the value field is a JSONObject, and toString wraps its JSON
    // text in ImmutableJSONObject{jsonObject=...}.
    assertEquals("ImmutableJSONObject{jsonObject={\"k\":\"v\"}}", json.toString());
  }

  @Test
  public void longArrayStateChangeTextAndDirectorySize() throws Exception {
    ProviderHolder array = new ProviderHolder();
    for (int i = 0; i < 40; i++) {
      array.appendValue(i * 3L);
    }
    // Values are 0, 3, ... up to 39 × 3 = 117 at the last index.
    assertEquals(117, array.valueAt(39));
    try {
      array.valueAt(40);
      fail();
    } catch (IndexOutOfBoundsException e) {
      // Index 40 equals the size, so it is out of range and the message names both numbers.
      assertEquals("Invalid index 40, size is 40", e.getMessage());
    }
    x2_2 from = new x2_2();
    from.state.put("subscribed", false);
    x2_2 to = new x2_2();
    to.state.put("subscribed", true);
    // The text is a JSON object holding the state of each side under "from" and "to".
    assertEquals("{\"from\":{\"subscribed\":false},\"to\":{\"subscribed\":true}}", new ServiceFactory(from, to, 2).toString());
    File root = Files.createTempDirectory("sizer").toFile();
    File sub = new File(root, "a/b");
    assertTrue(sub.mkdirs());
    Files.write(new File(root, "one").toPath(), new byte[3]);
    Files.write(new File(sub, "two").toPath(), new byte[5]);
    // Files count at any depth, 3 + 5 = 8 bytes; the directories add nothing.
    assertEquals(8, DirectorySizer.directorySize(root));
  }
}
