package androidx.appcompat.widget;

/** A shared string-building helper. */
public final class l_2 {

  private l_2() {}

  /** A builder holding the text, the number and the second text. */
  public static StringBuilder a(String text, int number, String more) {
    return new StringBuilder(text).append(number).append(more);
  }
}
