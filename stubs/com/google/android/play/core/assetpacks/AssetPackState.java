// Stand-in for Play Core's AssetPackState: one pack's state, built from a session bundle or from values.
package com.google.android.play.core.assetpacks;

import android.os.Bundle;

import app.oblanex.PackStates;
import mapping.StateMapper;

public abstract class AssetPackState {

    /** The pack's name. */
    public abstract String g();

    /** The pack's status. */
    public abstract int h();

    /** The state of one pack from the status a session bundle holds for it under "status.name". */
    public static AssetPackState e(Bundle bundle, String name, PackStates packStates, StateMapper mapper) {
        return new Values(name, bundle.getInt("status." + name));
    }

    public static AssetPackState d(String name, int status, int errorCode, long bytesDownloaded, long totalBytes,
            double transferProgress, int updateAvailability, String versionTag) {
        // This stub keeps only the name and status. Play Core's state keeps every value passed
        // here.
        return new Values(name, status);
    }

    /** Keeps what is read back: the name and the status. */
    private static final class Values extends AssetPackState {
        private final String name;
        private final int status;

        Values(String name, int status) {
            this.name = name;
            this.status = status;
        }

        @Override
        public String g() {
            return name;
        }

        @Override
        public int h() {
            return status;
        }
    }
}
