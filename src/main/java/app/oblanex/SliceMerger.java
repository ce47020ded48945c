package app.oblanex;

import app.internal.Lazy;

/** Extracts the chunks of a slice as they arrive. */
public final class SliceMerger {
    public final PackStorage storage;
    public final Lazy service;
    public final Lazy packManager;
    public final PackStates packStates;

    public SliceMerger(PackStorage storage, Lazy service, Lazy packManager, PackStates packStates) {
        this.storage = storage;
        this.service = service;
        this.packManager = packManager;
        this.packStates = packStates;
    }
}
