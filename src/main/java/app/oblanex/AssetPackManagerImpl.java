package app.oblanex;

import app.internal.Lazy;
import common.CoreConfig;
import prefs.AppUpdatePrefs;

/** The public asset-pack manager. */
public final class AssetPackManagerImpl {
    public final PackStorage storage;
    public final Lazy service;
    public final PackManager packManager;
    public final AppUpdatePrefs prefs;
    public final ExtractionSessionManager sessionManager;
    public final PackStates packStates;
    public final StateUpdateNotifier notifier;
    public final Lazy executor;
    public final CoreConfig config;

    public AssetPackManagerImpl(PackStorage storage, Lazy service, PackManager packManager, AppUpdatePrefs prefs, ExtractionSessionManager sessionManager, PackStates packStates, StateUpdateNotifier notifier, Lazy executor, CoreConfig config) {
        this.storage = storage;
        this.service = service;
        this.packManager = packManager;
        this.prefs = prefs;
        this.sessionManager = sessionManager;
        this.packStates = packStates;
        this.notifier = notifier;
        this.executor = executor;
        this.config = config;
    }
}
