package app.oblanex;

import app.internal.Lazy;

/** The extraction-session store that the loop and the manager share; built only, as no job reads it. */
public final class ExtractionSessionManager {
    /**
     * Nothing is kept, so the lazy service and executor are never read here.
     */
    public ExtractionSessionManager(PackStorage storage, Lazy service, PackStates packStates, Lazy executor) {
    }
}
