package app.update;

import android.content.Context;

import java.util.Arrays;

import common.Preconditions;
import common.Provider;
import prefs.AppUpdatePrefs;

/** A provider selected by its kind, or a growable {@code long} array. */
public class ProviderHolder implements Provider {

  /** The provider kind, or the number of stored values when used as an array. */
  public int kind;

  /** The wrapped provider, or the underlying array. */
  public Object data;

  /** Create a new empty array. */
  public ProviderHolder() {
    // Array use starts with room for 32 values, and kind, the size, starts at 0.
    data = new long[32];
  }

  /** Append a value to the array. */
  public final void appendValue(long value) {
    int size = this.kind;
    Object array = this.data;
    // A full array doubles, e.g. from 32 to 64 on the 33rd append. This is valid only on a holder
    // from the no-arg constructor.
    if (size == ((long[]) array).length) {
      this.data = Arrays.copyOf((long[]) array, size * 2);
    }
    ((long[]) this.data)[this.kind++] = value;
  }

  public ProviderHolder(Provider provider, Object unused) {
    this.kind = 3;
    this.data = provider;
  }

  public ProviderHolder(ContextProvider provider) {
    kind = 2;
    data = provider;
  }

  public ProviderHolder(Provider provider, int unused) {
    this.kind = 1;
    data = provider;
  }

  public ProviderHolder(int kind, String data) {
    this.kind = kind;
    this.data = data;
  }

  public ProviderHolder(Provider provider) {
    kind = 0;
    data = provider;
  }

  public final long valueAt(int index) {
    // Bounds follow the stored count, not the capacity: index 5 with 3 values throws.
    if (index < 0 || index >= this.kind) {
      throw new IndexOutOfBoundsException(
          new StringBuilder("Invalid index ").append(index).append(", size is ")
              .append(this.kind)
              .toString());
    }
    return ((long[]) this.data)[index];
  }

  @Override
  public final Object get() {
    // Kind 0 returns an AppUpdateManagerImpl, 1 an AppContextHolder, 2 a DirectorySizer, and any
    // other kind AppUpdatePrefs. Kinds 1 and 2 require data to be a ContextProvider.
    switch (this.kind) {
      case 0:
        AppUpdateManagerImpl manager = (AppUpdateManagerImpl) ((Provider) data).get();
        Preconditions.checkNotNull(manager);
        return manager;
      case 1:
        Context holderContext = (Context) ((ContextProvider) data).payloadHolder.value;
        Preconditions.checkNotNull(holderContext);
        return new AppContextHolder(holderContext);
      case 2:
        Context sizerContext = (Context) ((ContextProvider) data).payloadHolder.value;
        Preconditions.checkNotNull(sizerContext);
        return new DirectorySizer(sizerContext);
      default:
        Context context = (Context) ((Provider) data).get();
        return new AppUpdatePrefs(context);
    }
  }
}
