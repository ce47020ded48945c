package app.oblanex;

/** Checks the hash of an extracted slice. */
public final class SliceVerifier {
    public final PackStorage storage;

    public SliceVerifier(PackStorage storage) {
        this.storage = storage;
    }
}
