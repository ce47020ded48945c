package android.support.v4.media;

/** A shared string-building helper. */
public final class b_2 {

  private b_2() {}

  /** A builder that starts with the text. */
  public static StringBuilder d(String text) {
    return new StringBuilder(text);
  }
}
