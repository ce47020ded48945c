package app.oblanex;

import app.internal.Lazy;

/** The store of extraction sessions that the loop and the manager share. */
public final class ExtractionSessionManager {
    public final PackStorage storage;
    public final Lazy service;
    public final PackStates packStates;
    public final Lazy executor;

    public ExtractionSessionManager(PackStorage storage, Lazy service, PackStates packStates, Lazy executor) {
        this.storage = storage;
        this.service = service;
        this.packStates = packStates;
        this.executor = executor;
    }
}
