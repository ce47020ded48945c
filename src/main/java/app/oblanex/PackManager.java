package app.oblanex;

import android.content.Context;

import core.LazyValue;

/** The pack manager, the delegate of packManagerHolder; built only, as no job uses it. */
public final class PackManager {
    /**
     * Empty body: none of the three lazy values is read, so none is built.
     */
    public PackManager(Context context, ExtractionSessionManager sessionManager, ExtractorLoop extractorLoop, LazyValue service, PackStates packStates, StateUpdateNotifier notifier, LazyValue extractionExecutor, LazyValue backgroundExecutor) {
    }
}
