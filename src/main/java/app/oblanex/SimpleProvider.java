package app.oblanex;

import app.internal.DoubleCheck;
import app.internal.Provider;

/** One provider class for four objects; the constructor chosen fixes the kind. */
public final class SimpleProvider implements Provider {
    public final int kind;
    public final Provider source;

    /** Kind 0: the app's version cache. */
    public SimpleProvider(ContextProvider contextProvider) {
        this.kind = 0;
        this.source = contextProvider;
    }

    /** Kind 1: the patch applier over the pack storage. */
    public SimpleProvider(Provider storageProvider) {
        this.kind = 1;
        this.source = storageProvider;
    }

    /** Kind 2: the slice verifier over the pack storage; the marker only picks this constructor. */
    public SimpleProvider(Provider storageProvider, Object marker) {
        this.kind = 2;
        this.source = storageProvider;
    }

    /** Kind 3: the service, lazily, for fetching chunk streams. */
    public SimpleProvider(Provider serviceProvider, int marker) {
        this.kind = 3;
        this.source = serviceProvider;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                return new PackageVersionCache(((ContextProvider) source).get());
            case 1:
                return new PatchApplier((PackStorage) source.get());
            case 2:
                return new SliceVerifier((PackStorage) source.get());
            default:
                // Each get() returns a new lazy wrapper, so each caller builds its own service, at
                // most once.
                return DoubleCheck.lazy(source);
        }
    }
}
