package loading;

/** A loader that loads media up to a position; Long.MIN_VALUE means nothing is pending. */
public interface PositionLoader {

  /**
   * Long.MIN_VALUE, not some other negative position, marks that nothing is pending.
   */
  long nextPosition();

  /** Loads until the position; true when it made progress. */
  boolean loadUntil(long position);

  long bufferedPosition();

  void updatePosition(long position);
}
