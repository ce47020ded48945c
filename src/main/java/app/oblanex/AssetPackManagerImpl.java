/*
 * Declares the asset-pack manager's constructor, which takes the pack storage, a lazy service and
 * executor, and six other collaborators.
 */
package app.oblanex;

import app.internal.Lazy;
import common.CoreConfig;
import prefs.AppUpdatePrefs;

/** The public asset-pack manager. */
public final class AssetPackManagerImpl {
    /**
     * The service and executor come as Lazy handles, so neither has to exist when the manager is
     * built.
     */
    public AssetPackManagerImpl(PackStorage storage, Lazy service, PackManager packManager, AppUpdatePrefs prefs, ExtractionSessionManager sessionManager, PackStates packStates, StateUpdateNotifier notifier, Lazy executor, CoreConfig config) {
    }
}
