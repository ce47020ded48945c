package common;

/** The null check on a provided value. */
public final class Preconditions {

  private Preconditions() {}

  /**
   * Returns the value itself, so the check can wrap an expression.
   */
  public static <T> T checkNotNull(T value) {
    if (value == null) {
      throw new NullPointerException("A provider gave null for a value that must be present");
    }
    return value;
  }
}
