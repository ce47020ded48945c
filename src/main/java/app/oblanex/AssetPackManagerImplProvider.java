/*
 * Builds a new asset-pack manager on each get() from the nine providers it holds. Seven providers
 * are asked for their objects at once and cast to the constructor's types. The service and
 * executor providers are wrapped in DoubleCheck.lazy instead, so each is built only on that lazy
 * value's first get() and then reused.
 */
package app.oblanex;

import common.CoreConfig;
import prefs.AppUpdatePrefs;

import app.internal.DoubleCheck;
import app.internal.Provider;

/** Builds the asset-pack manager; the service and the executor are handed on lazily. */
public final class AssetPackManagerImplProvider implements Provider<AssetPackManagerImpl> {
    /**
     * The fields are raw Providers, so the types are fixed only by the casts in get().
     */
    public final Provider storage;
    public final Provider service;
    public final Provider packManager;
    public final Provider prefs;
    public final Provider sessionManager;
    public final Provider packStates;
    public final Provider notifier;
    public final Provider executor;
    public final Provider config;

    public AssetPackManagerImplProvider(Provider storage, Provider service, Provider packManager, Provider prefs,
            Provider sessionManager, Provider packStates, Provider notifier, Provider executor, Provider config) {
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

    @Override
    public AssetPackManagerImpl get() {
        // A provider that yields a different type fails here with ClassCastException. Each call
        // makes new lazy wrappers, so two managers built from this provider do not share one
        // cached service or executor.
        return new AssetPackManagerImpl((PackStorage) storage.get(), DoubleCheck.lazy(service),
                (PackManager) packManager.get(), (AppUpdatePrefs) prefs.get(),
                (ExtractionSessionManager) sessionManager.get(), (PackStates) packStates.get(),
                (StateUpdateNotifier) notifier.get(), DoubleCheck.lazy(executor), (CoreConfig) config.get());
    }
}
