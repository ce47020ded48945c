package androidx.constraintlayout.solver;

/** Marker type that only picks a constructor overload. */
public final class a_2 {
}
