package app.oblanex;

import app.internal.Lazy;

/** The chunk-extracting step; built only, as no job runs it. */
public final class SliceMerger {
    /**
     * Empty body: neither lazy value is read, so neither is built.
     */
    public SliceMerger(PackStorage storage, Lazy service, Lazy packManager, PackStates packStates) {
    }
}
