package com.onesignal;

import app.internal.Provider;
import common.CoreConfig;

/** Provides the asset-pack component's config. */
public final class t0_2 {
    public static final Provider<CoreConfig> c = CoreConfig::new;
}
