package androidx.appcompat.graphics.drawable;

/** Marker type that only picks a constructor overload. */
public final class b_2 {
}
