package app.internal;

/**
 * Wraps a provider so that its object is built once, on the first get(), and then reused. It is
 * both the memoizing provider and the lazy value (core.CachingProvider.lazyOf hands out the same).
 */
public final class DoubleCheck<T> implements Provider<T>, Lazy<T> {

  private common.Provider<?> delegate;

  private boolean built;

  private T value;

  private DoubleCheck(common.Provider<?> delegate) {
    this.delegate = delegate;
  }

  @Override
  @SuppressWarnings("unchecked")
  public synchronized T get() {
    // Tested through the flag rather than a null check, so a null result is also built only once.
    if (!built) {
      value = (T) delegate.get();
      built = true;
      // Dropping the delegate lets it be collected once the value exists.
      delegate = null;
    }
    return value;
  }

  public static <T> Provider<T> provider(common.Provider<?> delegate) {
    return new DoubleCheck<>(delegate);
  }

  public static <T> Lazy<T> lazy(common.Provider<?> provider) {
    return new DoubleCheck<>(provider);
  }
}
