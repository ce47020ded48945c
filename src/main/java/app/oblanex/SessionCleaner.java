package app.oblanex;

import app.internal.Lazy;
import common.CoreConfig;

/** Finds the next extraction step of the open sessions. */
public final class SessionCleaner {
    public final ExtractionSessionManager sessionManager;
    public final PackStorage storage;
    public final Lazy chunkFetcher;
    public final CoreConfig config;

    public SessionCleaner(ExtractionSessionManager sessionManager, PackStorage storage, Lazy chunkFetcher, CoreConfig config) {
        this.sessionManager = sessionManager;
        this.storage = storage;
        this.chunkFetcher = chunkFetcher;
        this.config = config;
    }
}
