package common;

/**
 * Supplies an instance. The one provider type of the library code: core.InstanceProvider and
 * app.internal.Provider are this interface under the names their callers use.
 */
public interface Provider<T> {

  /**
   * Whether a call gives a new or a shared instance depends on the implementation.
   */
  T get();
}
