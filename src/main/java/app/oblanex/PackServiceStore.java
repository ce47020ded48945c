package app.oblanex;

import app.internal.Lazy;

/** Applies patch slices to the stored packs. */
public final class PackServiceStore implements PackMetadataWriter {
    public final PackStorage storage;
    public final Lazy service;

    public PackServiceStore(PackStorage storage, Lazy service) {
        this.storage = storage;
        this.service = service;
    }
}
