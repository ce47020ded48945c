package app.oblanex;

import common.CoreConfig;
import app.internal.DelegateProvider;
import app.internal.DoubleCheck;
import app.internal.Lazy;
import app.internal.Provider;

/** One provider class for three objects; the constructor chosen fixes the kind. */
public final class ComponentProvider implements Provider {
    /**
     * kind selects the branch in get(); what first to fourth hold depends on it.
     */
    public final int kind;
    public final Provider first;
    public final Provider second;
    public final Provider third;
    public final Provider fourth;

    /** Kind 0: the session manager from storage, service, pack states and executor. */
    public ComponentProvider(Provider storage, Provider service, Provider packStates, Provider executor) {
        this(0, storage, service, packStates, executor);
    }

    /** Kind 1: the slice merger from storage, service, the pack manager's holder and pack states. */
    public ComponentProvider(Provider storage, Provider service, DelegateProvider packManager, Provider packStates) {
        this(1, storage, service, packManager, packStates);
    }

    /** Kind 2: the session cleaner from session manager, storage, chunk fetcher and config. */
    public ComponentProvider(Provider sessionManager, Provider storage, Provider chunkFetcher, Provider config, int marker) {
        this(2, sessionManager, storage, chunkFetcher, config);
    }

    private ComponentProvider(int kind, Provider first, Provider second, Provider third, Provider fourth) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                return new ExtractionSessionManager((PackStorage) first.get(), DoubleCheck.lazy(second),
                        (PackStates) third.get(), DoubleCheck.lazy(fourth));
            case 1:
                return new SliceMerger((PackStorage) first.get(), DoubleCheck.lazy(second),
                        DoubleCheck.lazy(third), (PackStates) fourth.get());
            // Kind 2 lands here; the chunk fetcher's provider must itself return a Lazy, as it is
            // cast, not wrapped.
            default:
                return new SessionCleaner((ExtractionSessionManager) first.get(), (PackStorage) second.get(),
                        (Lazy) third.get(), (CoreConfig) fourth.get());
        }
    }
}
