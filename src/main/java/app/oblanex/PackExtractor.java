package app.oblanex;

import common.CoreConfig;
import core.LazyValue;

/** The step that moves a merged pack into place; built only, as no job runs it. */
public final class PackExtractor {
    /**
     * Empty body: neither lazy value is read, so neither is built.
     */
    public PackExtractor(PackStorage storage, LazyValue service, ExtractionSessionManager sessionManager, LazyValue executor, PackStates packStates, CoreConfig config) {
    }
}
