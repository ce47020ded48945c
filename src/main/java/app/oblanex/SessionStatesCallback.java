/*
 * Turns the session bundles of a service response into a list of pack names and completes the task
 * with that list. For each bundle, it maps every name in "pack_names" to an AssetPackState, using
 * the manager's pack states and the state mapper. It then wraps those states with the bundle's
 * total byte count in a PackStatesSnapshot and inspects one state from it.
 */
package app.oblanex;

import android.os.Bundle;
import android.util.Log;

import com.google.android.play.core.assetpacks.AssetPackState;

import mapping.StateMapper;
import tasks.ResultTaskSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class SessionStatesCallback extends ServiceCallback<List<String>> {
    public final AssetPackService manager;

    public SessionStatesCallback(AssetPackService manager, ResultTaskSource task) {
        super(manager, task);
        this.manager = manager;
    }

    @Override
    public final void onResult(ArrayList sessions) {
        super.onResult(sessions);
        ArrayList activePackNames = new ArrayList();
        Iterator<Bundle> iterator = ((ArrayList<Bundle>) sessions).iterator();
        while (iterator.hasNext()) {
            Bundle bundle = iterator.next();
            PackStates packStates = this.manager.packStates;
            ArrayList<String> extraPacks = new ArrayList<String>();
            StateMapper stateMapper = StateMapper.INSTANCE;
            List<String> list = bundle.getStringArrayList("pack_names");
            HashMap<String, AssetPackState> states = new HashMap<String, AssetPackState>();
            // A bundle without "pack_names" gives a null list from getStringArrayList, so this
            // size() call throws.
            int count = list.size();
            for (int i = 0; i < count; ++i) {
                String packName = list.get(i);
                states.put(packName, AssetPackState.e(bundle, packName, packStates, stateMapper));
            }
            for (String extraPack : extraPacks) {
                states.put(extraPack, AssetPackState.d(extraPack, 4, 0, 0L, 0L, 0.0, 1, ""));
            }
            long totalBytes = bundle.getLong("total_bytes_to_download");
            // Only the first value the snapshot map yields is examined. With several packs in one
            // bundle, which one decides depends on the map's iteration order.
            AssetPackState assetPackState = new PackStatesSnapshot(totalBytes, states).packStates.values().iterator().next();
            if (assetPackState == null) {
                AssetPackService.logger.log(Log.ERROR, "onGetSessionStates: Bundle contained no pack.");
            }
            int status = assetPackState.h();
            // The value of g() is added when h() returns 1, 2, 3 or 7. A bundle whose state
            // returns 4, for example, contributes nothing.
            boolean inProgress = status == 1 || status == 7 || status == 2 || status == 3;
            if (!inProgress) continue;
            activePackNames.add(assetPackState.g());
        }
        task.setResult(activePackNames);
    }
}
