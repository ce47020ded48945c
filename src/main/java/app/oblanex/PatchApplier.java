package app.oblanex;

/** Merges the extracted slices of a pack. */
public final class PatchApplier {
    public final PackStorage storage;

    public PatchApplier(PackStorage storage) {
        this.storage = storage;
    }
}
