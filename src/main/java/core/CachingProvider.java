package core;

import app.internal.DoubleCheck;

/** The asset-pack side's name for {@link DoubleCheck#lazy}. */
public final class CachingProvider {

  private CachingProvider() {}

  public static <T> LazyValue<T> lazyOf(InstanceProvider<?> provider) {
    // Passes the provider to DoubleCheck.lazy as given.
    return DoubleCheck.lazy(provider);
  }
}
