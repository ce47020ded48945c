package app.oblanex;

import android.content.Context;

/** Holds the context that the asset-pack component is built on. */
public final class ContextModule {
    /**
     * Kept as given; it is not swapped for the application context.
     */
    public final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }
}
