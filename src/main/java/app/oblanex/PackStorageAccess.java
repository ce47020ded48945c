package app.oblanex;

import android.content.Context;

/** What the extraction service exposes of the pack storage. */
public final class PackStorageAccess {
    public final Context context;
    public final PackStorage storage;

    public PackStorageAccess(Context context, PackStorage storage) {
        this.context = context;
        this.storage = storage;
    }
}
