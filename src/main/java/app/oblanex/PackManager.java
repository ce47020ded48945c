package app.oblanex;

import android.content.Context;

import core.LazyValue;

/** Keeps the session updates of the packs and starts the extractor loop. */
public final class PackManager {
    public final Context context;
    public final ExtractionSessionManager sessionManager;
    public final ExtractorLoop extractorLoop;
    public final LazyValue service;
    public final PackStates packStates;
    public final StateUpdateNotifier notifier;
    public final LazyValue extractionExecutor;
    public final LazyValue backgroundExecutor;

    public PackManager(Context context, ExtractionSessionManager sessionManager, ExtractorLoop extractorLoop, LazyValue service, PackStates packStates, StateUpdateNotifier notifier, LazyValue extractionExecutor, LazyValue backgroundExecutor) {
        this.context = context;
        this.sessionManager = sessionManager;
        this.extractorLoop = extractorLoop;
        this.service = service;
        this.packStates = packStates;
        this.notifier = notifier;
        this.extractionExecutor = extractionExecutor;
        this.backgroundExecutor = backgroundExecutor;
    }
}
