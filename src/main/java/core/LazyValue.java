package core;

/** A value made on its first get() and kept; {@link app.internal.Lazy} is the same interface. */
public interface LazyValue<T> {

  /**
   * The value is made once, however often this is called.
   */
  T get();
}
