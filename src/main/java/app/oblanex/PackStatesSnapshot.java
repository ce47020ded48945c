package app.oblanex;

import com.google.android.play.core.assetpacks.AssetPackState;

import java.util.Map;

/** The states of the packs at one moment, with the total bytes to download. */
public final class PackStatesSnapshot extends AssetPackStates {
    public final long totalBytes;
    public final Map<String, AssetPackState> packStates;

    public PackStatesSnapshot(long totalBytes, Map<String, AssetPackState> packStates) {
        this.totalBytes = totalBytes;
        // The map is kept as given, not copied, so later changes by its owner show through
        // getPackStates().
        this.packStates = packStates;
    }

    @Override
    public long getTotalBytes() {
        return totalBytes;
    }

    @Override
    public Map<String, AssetPackState> getPackStates() {
        return packStates;
    }
}
