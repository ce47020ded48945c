package app.oblanex;

import android.content.Context;

/** The extraction service's view of the pack storage; built only, as no job uses it. */
public final class PackStorageAccess {
    public PackStorageAccess(Context context, PackStorage storage) {
    }
}
