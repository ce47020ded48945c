/*
 * Builds the asset pack object graph from one ContextModule: the constructor creates each provider
 * in dependency order, wraps most of them in DoubleCheck.provider, and passes earlier providers
 * into later ones. Two DelegateProvider holders, one for the service and one for the pack manager,
 * are handed to consumers while still empty. Their delegates are assigned partway through, which
 * lets providers depend on each other in a cycle. The constructor ends by resolving one
 * AssetPackFactory, which changes component enabled states and yields the manager.
 */
package app.oblanex;

import app.common.SharedProviders;
import app.internal.DelegateProvider;
import app.internal.DoubleCheck;
import app.internal.Provider;
import app.update.ProviderHolder;
import app.update.StateProviders;
import common.CoreConfig;

import java.util.concurrent.Executor;

/**
 * Every field but contextHolder is non-final and is assigned in the constructor.
 */
public final class AssetPackComponent {
    public ContextProvider contextProviderField;

    public final ContextModule contextHolder;

    public Provider<String> localTestingDirProvider;

    public Provider<Executor> executorProvider;

    /**
     * Empty until the constructor assigns the LocalTestingProvider-based selector as its delegate;
     * providers built before then only hold the reference.
     */
    public DelegateProvider serviceHolder;

    public Provider<PackageVersionCache> versionCacheProvider;
    public Provider<PackStorage> packageStoreProvider;

    public Provider<PackStates> packStatesProvider;
    public Provider<AssetPackService> serviceProvider;
    public Provider<SliceVerifier> sliceVerifierProvider;
    public Provider<PatchApplier> patchApplierProvider;
    public Provider<CoreConfig> configProvider;
    public Provider<PackExtractor> packExtractorProvider;
    public Provider<PackMetadataWriter> serviceStoreProvider;
    public Provider<ExtractorLoop> extractorLoopProvider;
    public Provider<StateUpdateNotifier> stateUpdateNotifierProvider;
    public Provider<AssetPackManagerImpl> assetPackManagerProvider;
    public Provider<PackStorageAccess> storageAccessProvider;

    public DelegateProvider packManagerHolder;

    public Provider<ExtractionSessionManager> sessionManagerProvider;
    public Provider<SliceMerger> sliceMergerProvider;

    /**
     * Statement order matters here. Each provider is built before it is passed to another, and
     * each holder's delegate is assigned before anything calls get() through that holder.
     */
    public AssetPackComponent(ContextModule contextHolder) {
        this.contextHolder = contextHolder;
        // Passed unwrapped everywhere, which AssetPackFactory depends on when it casts its context
        // provider to ContextProvider.
        contextProviderField =
                new ContextProvider(contextHolder);
        versionCacheProvider =
                DoubleCheck.provider(
                        new SimpleProvider(contextProviderField));
        // The PackStorageMarker overload gives caseId 3, so resolving this builds a PackStorage
        // from the context and the version cache.
        packageStoreProvider =
                DoubleCheck.provider(
                        new AssetPackFactory(contextProviderField, versionCacheProvider, (PackStorageMarker) null));
        packStatesProvider =
                DoubleCheck.provider(
                        StateProviders.packStatesProvider);
        // Casting null to Object picks the caseId 2 constructor, which builds an AssetPackService
        // from the context and pack states.
        serviceProvider =
                DoubleCheck.provider(
                        new AssetPackFactory(contextProviderField,
                                packStatesProvider,
                                (Object) null));
        // Resolves to the local_testing_dir meta-data string, or null.
        localTestingDirProvider =
                DoubleCheck.provider(
                        new LocalTestingDirProvider(contextProviderField));

        serviceHolder = new DelegateProvider<>();

        executorProvider =
                DoubleCheck.provider(
                        SharedProviders.executorProvider);

        // Takes serviceHolder while it is still empty.
        sessionManagerProvider =
                DoubleCheck.provider(
                        new ComponentProvider(
                                packageStoreProvider,
                                serviceHolder,
                                packStatesProvider,
                                executorProvider));

        // Filled later with the pack manager provider, breaking the cycle with providers that need
        // it.
        packManagerHolder = new DelegateProvider<>();

        // Takes packManagerHolder before its delegate exists; this dependency is the cycle that
        // the holder breaks.
        sliceMergerProvider =
                DoubleCheck.provider(
                        new ComponentProvider(
                                packageStoreProvider,
                                serviceHolder,
                                packManagerHolder,
                                packStatesProvider));

        sliceVerifierProvider =
                DoubleCheck.provider(
                        new SimpleProvider(packageStoreProvider, null));
        patchApplierProvider =
                DoubleCheck.provider(
                        new SimpleProvider(packageStoreProvider));
        configProvider =
                DoubleCheck.provider(
                        ConfigProviders.configProvider);
        packExtractorProvider =
                DoubleCheck.provider(
                        new ExternalStorageFactory(
                                packageStoreProvider,
                                serviceHolder,
                                sessionManagerProvider,
                                executorProvider,
                                packStatesProvider,
                                configProvider));
        // The PackServiceStoreMarker overload gives caseId 4: a PackServiceStore over the pack
        // storage, with serviceHolder wrapped by DoubleCheck.lazy instead of being resolved.
        serviceStoreProvider =
                DoubleCheck.provider(
                        new AssetPackFactory(packageStoreProvider, serviceHolder, (PackServiceStoreMarker) null));

        // Kept local because its only consumer is sessionCleanerProvider.
        Provider chunkFetcherProvider = DoubleCheck.provider(new SimpleProvider(
                serviceHolder, 0));

        // Kept local because its only consumer is the extractor loop below.
        Provider sessionCleanerProvider = DoubleCheck.provider(
                new ComponentProvider(
                        sessionManagerProvider,
                        packageStoreProvider,
                        chunkFetcherProvider,
                        configProvider, 0));

        extractorLoopProvider =
                DoubleCheck.provider(
                        new ServiceProvider(
                                sessionManagerProvider,
                                serviceHolder,
                                sliceMergerProvider,
                                sliceVerifierProvider,
                                patchApplierProvider,
                                packExtractorProvider,
                                serviceStoreProvider,
                                sessionCleanerProvider));

        stateUpdateNotifierProvider =
                DoubleCheck.provider(
                        SharedProviders.stateUpdateNotifierProvider);

        Provider backgroundExecutorProvider =
                DoubleCheck.provider(SharedProviders.backgroundExecutorProvider);

        // Built after extractorLoopProvider, which it takes as an input, and then installed into
        // packManagerHolder.
        Provider packManagerProvider =
                DoubleCheck.provider(
                        new ServiceProvider(
                                contextProviderField,
                                sessionManagerProvider,
                                extractorLoopProvider,
                                serviceHolder,
                                packStatesProvider,
                                stateUpdateNotifierProvider,
                                executorProvider,
                                backgroundExecutorProvider,
                                0));
        // A delegate may only be set once.
        if (packManagerHolder.delegate != null) {
            throw new IllegalStateException();
        }
        // Set before assetPackManagerProvider exists, because that provider is resolved at the end
        // of this constructor and reaches the manager through the holder.
        packManagerHolder.delegate = packManagerProvider;

        // Takes the local testing directory and packManagerHolder; it is reached only through
        // serviceSelector.
        final Provider localTestingServiceProvider =
                DoubleCheck.provider(
                        new ExternalStorageFactory(
                                localTestingDirProvider,
                                packManagerHolder,
                                packStatesProvider,
                                contextProviderField,
                                versionCacheProvider,
                                executorProvider,
                                0));
        // At resolution time, picks serviceProvider or the local testing service, depending on
        // whether local_testing_dir meta-data is set.
        Provider serviceSelector =
                DoubleCheck.provider(
                        new LocalTestingProvider(
                                contextProviderField,
                                serviceProvider,
                                localTestingServiceProvider));
        // This is the same single-assignment guard as for packManagerHolder.
        if (serviceHolder.delegate != null) {
            throw new IllegalStateException();
        }
        // From here on, every consumer that took serviceHolder resolves through the selector.
        serviceHolder.delegate = serviceSelector;

        Provider prefsProvider =
                DoubleCheck.provider(
                        new ProviderHolder(
                                contextProviderField,
                                null));
        // Depends on both holders, and it is resolved right away by the next statement, so both
        // delegates must already be set.
        assetPackManagerProvider =
                DoubleCheck.provider(
                        new AssetPackManagerImplProvider(
                                packageStoreProvider,
                                serviceHolder,
                                packManagerHolder,
                                prefsProvider,
                                sessionManagerProvider,
                                packStatesProvider,
                                stateUpdateNotifierProvider,
                                executorProvider,
                                configProvider));
        // Result discarded; resolving it wires the manager and sets the component states.
        DoubleCheck.provider(
                new AssetPackFactory(
                        assetPackManagerProvider,
                        contextProviderField)).get();
        // The int overload gives caseId 1, which builds a PackStorageAccess from the context and
        // the pack storage.
        storageAccessProvider =
                DoubleCheck.provider(
                        new AssetPackFactory(
                                contextProviderField,
                                packageStoreProvider,
                                0));
    }

}
