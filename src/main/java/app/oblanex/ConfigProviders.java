package app.oblanex;

import app.internal.Provider;
import common.CoreConfig;

/** Provides the asset-pack component's config. */
public final class ConfigProviders {
    /**
     * Each get() makes a new config; nothing here shares one.
     */
    public static final Provider<CoreConfig> configProvider = CoreConfig::new;
}
