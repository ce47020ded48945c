package app.common;

import app.internal.Provider;
import app.oblanex.StateUpdateNotifier;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Providers that need no input: the two executors and the state-update notifier. */
public final class SharedProviders {
    /**
     * Each get() builds a new single-thread executor; wrap it in DoubleCheck where one shared
     * executor is wanted.
     */
    public static final Provider<Executor> executorProvider = Executors::newSingleThreadExecutor;

    public static final Provider<StateUpdateNotifier> stateUpdateNotifierProvider = StateUpdateNotifier::new;

    /** The background executor of the pack manager. */
    public static final Provider<Executor> backgroundExecutorProvider = Executors::newSingleThreadExecutor;
}
