package app.oblanex;

import android.content.Context;

import core.LazyValue;

import java.io.File;

/** The service chosen instead of the store's when local_testing_dir is set; it keeps only its folder. */
public final class LocalTestingService implements PackServiceApi {
    /** Runs on the caller's thread; ExternalStorageFactory reads it but hands on the lazy one. */
    public static final java.util.concurrent.Executor DEFAULT_EXECUTOR = Runnable::run;

    public final File directory;

    /**
     * The remaining arguments are dropped, so the lazy executor is never forced here.
     */
    public LocalTestingService(File directory, PackManager packManager, Context context, PackageVersionCache versionCache, LazyValue executor) {
        this.directory = directory;
    }
}
