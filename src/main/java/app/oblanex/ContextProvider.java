/*
 * Returns the context held by a ContextModule, reading the field and passing it through
 * InternalUtils.checkNotNull on every get().
 */
package app.oblanex;

import android.content.Context;

import app.internal.InternalUtils;
import app.internal.Provider;

public final class ContextProvider implements Provider<Context> {
    public final ContextModule contextModule;

    public ContextProvider(ContextModule contextHolder) {
        contextModule = contextHolder;
    }

    @Override
    public Context get() {
        Context provided = contextModule.context;
        InternalUtils.checkNotNull(provided);

        return provided;
    }
}
