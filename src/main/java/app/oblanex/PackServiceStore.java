package app.oblanex;

import app.internal.Lazy;

/** The patch-slice step; built only, as no job runs it. */
public final class PackServiceStore implements PackMetadataWriter {
    /**
     * Empty body: the lazy service is never read, so it is never built.
     */
    public PackServiceStore(PackStorage storage, Lazy service) {
    }
}
