package app.oblanex;

import android.content.Context;

import app.internal.InternalUtils;
import app.internal.Provider;

/**
 * Supplies the context held by the module and fails if it is null.
 */
public final class ContextProvider implements Provider<Context> {
    public final ContextModule zipStore;

    public ContextProvider(ContextModule contextHolder) {
        zipStore = contextHolder;
    }

    @Override
    public Context get() {
        Context provided = zipStore.context;
        InternalUtils.checkNotNull(provided);

        return provided;
    }
}
