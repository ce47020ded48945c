package app.oblanex;

import app.internal.Lazy;
import common.CoreConfig;

/** The finder of the next extraction step; built only, as no job runs it. */
public final class SessionCleaner {
    /**
     * Empty body: the lazy chunk fetcher is never read, so it is never built.
     */
    public SessionCleaner(ExtractionSessionManager sessionManager, PackStorage storage, Lazy chunkFetcher, CoreConfig config) {
    }
}
