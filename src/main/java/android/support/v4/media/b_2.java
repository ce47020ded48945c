package android.support.v4.media;

/** Outlined string building. */
public final class b_2 {

    /** A builder that already holds s. */
    public static StringBuilder d(String s) {
        return new StringBuilder(s);
    }
}
