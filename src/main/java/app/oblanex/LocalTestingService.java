package app.oblanex;

import android.content.Context;

import core.LazyValue;

import java.io.File;

/** Serves the packs found in the local testing folder instead of the store. */
public final class LocalTestingService implements PackServiceApi {
    /** Runs on the caller's thread; ExternalStorageFactory reads it but hands on the lazy one. */
    public static final java.util.concurrent.Executor DEFAULT_EXECUTOR = Runnable::run;

    public final File directory;
    public final PackManager packManager;
    public final Context context;
    public final PackageVersionCache versionCache;
    public final LazyValue executor;

    public LocalTestingService(File directory, PackManager packManager, Context context, PackageVersionCache versionCache, LazyValue executor) {
        this.directory = directory;
        this.packManager = packManager;
        this.context = context;
        this.versionCache = versionCache;
        this.executor = executor;
    }
}
