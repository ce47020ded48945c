package app.oblanex;

/** Marker type that only picks a constructor overload. */
public final class PackServiceStoreMarker {
}
