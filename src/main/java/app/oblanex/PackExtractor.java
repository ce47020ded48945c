package app.oblanex;

import common.CoreConfig;
import core.LazyValue;

/** Moves a merged pack into place and cleans up the versions it replaces. */
public final class PackExtractor {
    public final PackStorage storage;
    public final LazyValue service;
    public final ExtractionSessionManager sessionManager;
    public final LazyValue executor;
    public final PackStates packStates;
    public final CoreConfig config;

    public PackExtractor(PackStorage storage, LazyValue service, ExtractionSessionManager sessionManager, LazyValue executor, PackStates packStates, CoreConfig config) {
        this.storage = storage;
        this.service = service;
        this.sessionManager = sessionManager;
        this.executor = executor;
        this.packStates = packStates;
        this.config = config;
    }
}
