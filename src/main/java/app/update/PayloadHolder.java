/*
 * Holds one mutable value whose type depends on the method called. The position methods treat it
 * as an array of PositionLoader, itemsAt as a List, the keyed accessors as a Bundle, and toString
 * for kind 2 as a JSONObject. The kind-only constructor fills in an empty JSONObject, SparseArray
 * or Bundle, while the two-argument constructor stores any object, as AppUpdateManagerFactory does
 * with a Context. Each method's cast throws ClassCastException when value has another type.
 */
package app.update;

import android.os.Bundle;
import android.util.SparseArray;

import java.util.List;

import loading.PositionLoader;
import org.json.JSONObject;
import timeline.TimedItems;

public final class PayloadHolder implements com.onesignal.j_2, PositionLoader, TimedItems {

  /** Kind 2 holds a JSONObject, kind 4 a SparseArray, other kinds a Bundle. */
  public final int kind;

  public Object value;

  public PayloadHolder(Object value, int kind) {
    this.kind = kind;
    this.value = value;
  }

  public PayloadHolder(int kind) {
    this.kind = kind;
    if (kind != 2) {
      if (kind != 4) {
        this.value = new Bundle();
        return;
      }
      this.value = new SparseArray();
    } else {
      this.value = new JSONObject();
    }
  }

  @Override
  public final long nextPosition() {
    // Finds the lowest next position across loaders, skipping those that report Long.MIN_VALUE;
    // when all do, or there are no loaders, it returns Long.MIN_VALUE. For example, {MIN_VALUE,
    // 40, 25} gives 25.
    long min = Long.MAX_VALUE;
    for (PositionLoader loader : (PositionLoader[]) this.value) {
      long next = loader.nextPosition();
      if (next != Long.MIN_VALUE) {
        min = Math.min(min, next);
      }
    }
    return min != Long.MAX_VALUE ? min : Long.MIN_VALUE;
  }

  @Override
  public final boolean loadUntil(long position) {
    boolean progressed;
    boolean anyProgress = false;
    do {
      long next = nextPosition();
      if (next == Long.MIN_VALUE) {
        break;
      }
      progressed = false;
      for (PositionLoader loader : (PositionLoader[]) this.value) {
        long loaderNext = loader.nextPosition();
        // A loader is advanced when it is at the earliest pending position or is itself at or
        // behind the target. The loop repeats while any loader advanced in the last pass, so
        // loaders that become due after the others load still get their turn.
        if (loaderNext == next || (loaderNext != Long.MIN_VALUE && loaderNext <= position)) {
          progressed = loader.loadUntil(position) | progressed;
        }
      }
      anyProgress |= progressed;
    } while (progressed);
    // True when at least one pass made progress.
    return anyProgress;
  }

  @Override
  public final long bufferedPosition() {
    long min = Long.MAX_VALUE;
    for (PositionLoader loader : (PositionLoader[]) this.value) {
      long buffered = loader.bufferedPosition();
      if (buffered != Long.MIN_VALUE) {
        min = Math.min(min, buffered);
      }
    }
    // Uses the same rule as nextPosition: the lowest buffered position, or Long.MIN_VALUE when no
    // loader reports one.
    return min != Long.MAX_VALUE ? min : Long.MIN_VALUE;
  }

  @Override
  public final void updatePosition(long position) {
    for (PositionLoader loader : (PositionLoader[]) this.value) {
      loader.updatePosition(position);
    }
  }

  @Override
  public final int indexAfter(long time) {
    // The one item sits at time 0, so only an earlier time has a next index.
    return time < 0 ? 0 : -1;
  }

  @Override
  public final String f() {
    return ((Bundle) value).getString("json_payload");
  }

  /**
   * Every index maps to time 0, which matches count() of 1.
   */
  @Override
  public final long timeAt(int index) {
    return 0L;
  }

  @Override
  public final boolean h() {
    return ((Bundle) value).containsKey("android_notif_id");
  }

  @Override
  public final Long i() {
    // getLong returns 0 when the key is absent, so the boxed result is 0 rather than null.
    return ((Bundle) value).getLong("timestamp");
  }

  @Override
  public final boolean j() {
    return ((Bundle) value).getBoolean("is_restoring", false);
  }

  @Override
  public final List itemsAt(long time) {
    return (List) value;
  }

  @Override
  public final int count() {
    return 1;
  }

  @Override
  public final Object o() {
    return (Bundle) value;
  }

  @Override
  public final Integer s() {
    // getInt likewise gives 0 when the key is absent; h tells whether the key is really present.
    return ((Bundle) value).getInt("android_notif_id");
  }

  @Override
  public final String toString() {
    switch (this.kind) {
      case 2:
        return new StringBuilder("ImmutableJSONObject{jsonObject=").append((JSONObject) value)
            .append('}').toString();
      default:
        return super.toString();
    }
  }

  @Override
  public final void u(Long timestamp) {
    ((Bundle) value).putLong("timestamp", timestamp);
  }

  @Override
  public final void x(String jsonPayload) {
    ((Bundle) value).putString("json_payload", jsonPayload);
  }
}
