/*
 * Builds one of two objects from a shared set of six provider fields, chosen by which constructor
 * ran: the six-argument form yields a PackExtractor and the seven-argument form a
 * LocalTestingService. get resolves the providers on every call, so each call builds a new
 * instance. Some dependencies are passed as LazyValue wrappers made by CachingProvider.lazyOf
 * instead of being resolved through get() here.
 */
package app.oblanex;

import android.content.Context;

import common.CoreConfig;
import core.CachingProvider;
import core.InstanceProvider;
import core.LazyValue;

import java.io.File;
import java.util.concurrent.Executor;

public final class ExternalStorageFactory implements InstanceProvider {

    public ExternalStorageFactory(InstanceProvider<PackStorage> storageProvider, InstanceProvider<PackServiceApi> serviceProvider, InstanceProvider<ExtractionSessionManager> sessionManagerProvider, InstanceProvider<Executor> executorProvider, 
            InstanceProvider<PackStates> packStatesProvider, InstanceProvider<CoreConfig> configProvider) {
        this.kind = 0;
        this.storageProvider = storageProvider;
        this.serviceProvider = serviceProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.executorProvider = executorProvider;
        this.packStatesProvider = packStatesProvider;
        this.configProvider = configProvider;
    }

    /**
     * Here the fields hold different sources than their names say. configProvider supplies the
     * local testing directory name, serviceProvider the PackManager, packStatesProvider the pack
     * states, executorProvider the context, sessionManagerProvider the version cache, and
     * storageProvider the executor that get wraps lazily.
     */
    public ExternalStorageFactory(InstanceProvider localTestingDirSource, InstanceProvider packManagerSource, InstanceProvider packStatesSource, InstanceProvider contextSource, 
            InstanceProvider versionCacheSource, InstanceProvider lazyExecutorSource, int variant) {
        this.kind = 1;
        this.configProvider = localTestingDirSource;
        this.serviceProvider = packManagerSource;
        this.packStatesProvider = packStatesSource;
        this.executorProvider = contextSource;
        this.sessionManagerProvider = versionCacheSource;
        this.storageProvider = lazyExecutorSource;
    }

    @Override
    public final Object get() {
        if (this.kind != 0) {
            String directoryName = (String)this.configProvider.get();
            Object packManagerObject = this.serviceProvider.get();
            Object packStatesObject = this.packStatesProvider.get();
            // In this form executorProvider must be a ContextProvider, or this cast throws
            // ClassCastException.
            Context context = ((ContextProvider)this.executorProvider).get();
            Object versionCacheObject = this.sessionManagerProvider.get();
            LazyValue lazyExecutor = CachingProvider.lazyOf(this.storageProvider);
            Object defaultExecutor = LocalTestingService.DEFAULT_EXECUTOR;
            PackManager packManager = (PackManager)packManagerObject;
            PackStates packStates = (PackStates)packStatesObject;
            PackageVersionCache versionCache = (PackageVersionCache)versionCacheObject;
            // With a directory name such as "local_testing", the root is that subdirectory of the
            // app's external files directory. With a null name, the external files directory
            // itself is used.
            return new LocalTestingService(directoryName != null ? new File(context.getExternalFilesDir(null), directoryName) : context.getExternalFilesDir(null), packManager, context, versionCache, lazyExecutor);
        }
        Object storage = this.storageProvider.get();
        LazyValue lazyService = CachingProvider.lazyOf(this.serviceProvider);
        Object sessionManager = this.sessionManagerProvider.get();
        LazyValue lazyExecutor = CachingProvider.lazyOf(this.executorProvider);
        Object packStates = this.packStatesProvider.get();
        CoreConfig config = (CoreConfig)this.configProvider.get();
        // Storage, session manager, pack states and config are resolved now. The service and
        // executor providers go in as lazy wrappers.
        return new PackExtractor((PackStorage)storage, lazyService, (ExtractionSessionManager)sessionManager, lazyExecutor, (PackStates)packStates, config);
    }

    // Kind 0 builds the pack extractor; kind 1 reuses the same fields for the local testing service's dependencies.
    public final int kind;
    public final InstanceProvider storageProvider;
    public final InstanceProvider serviceProvider;
    public final InstanceProvider sessionManagerProvider;
    public final InstanceProvider executorProvider;
    public final InstanceProvider packStatesProvider;
    public final InstanceProvider configProvider;
}
