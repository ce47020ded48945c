package app.update;

import app.internal.Provider;
import app.oblanex.PackStates;

/** Provides the pack states that the asset-pack component shares. */
public final class StateProviders {

  /**
   * Each get() makes a new PackStates, and nothing is cached here.
   */
  public static final Provider<PackStates> packStatesProvider = PackStates::new;
}
