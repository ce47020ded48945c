/*
 * Abstract snapshot with a total byte count and a String-keyed map of AssetPackState values.
 */
package app.oblanex;

import com.google.android.play.core.assetpacks.AssetPackState;

import java.util.Map;

public abstract class AssetPackStates {
  public abstract long getTotalBytes();

  public abstract Map<String, AssetPackState> getPackStates();
}
