package app.oblanex;

import app.common.SharedProviders;
import app.internal.DelegateProvider;
import app.internal.DoubleCheck;
import app.internal.Provider;
import app.notifier.Notifier;
import app.update.ProviderHolder;
import app.update.StateProviders;
import common.CoreConfig;

import java.util.concurrent.Executor;

/**
 * Hand-wired dependency graph; every provider is wrapped so each object is built once per
 * component.
 */
public final class AssetPackComponent {
    public ContextProvider contextProviderField;

    public final ContextModule contextHolder;

    public Provider<String> stringProvider;

    public Provider<Executor> executorProvider;

    public DelegateProvider executorHolder;

    public Provider<PackageVersionCache> configProvider;
    public Provider<PackStorage> packageStoreProvider;

    public Provider<PackStates> sliceProvider;
    public Provider<AssetPackService> serviceProvider;
    public Provider<SliceVerifier> stateProvider;
    public Provider<PatchApplier> taskProvider;
    public Provider<CoreConfig> notifierProvider;
    public Provider<PackExtractor> chunkProvider;
    public Provider<PackMetadataWriter> serviceStoreProvider;
    public Provider<ExtractorLoop> managerProvider;
    public Provider<StateUpdateNotifier> statusProvider;
    public Provider<AssetPackManagerImpl> downloadProvider;
    public Provider<PackStorageAccess> transferProvider;

    public DelegateProvider extractorHolder;

    public Provider<ExtractionSessionManager> extractorProvider;
    public Provider<SliceMerger> listenerProvider;

    public AssetPackComponent(ContextModule contextHolder) {
        this.contextHolder = contextHolder;
        contextProviderField =
                new ContextProvider(contextHolder);
        configProvider =
                DoubleCheck.provider(
                        new SimpleProvider(contextProviderField));
        packageStoreProvider =
                DoubleCheck.provider(
                        new AssetPackFactory(contextProviderField, configProvider, (PackStorageMarker) null));
        sliceProvider =
                DoubleCheck.provider(
                        StateProviders.packStatesProvider);
        serviceProvider =
                DoubleCheck.provider(
                        new AssetPackFactory(contextProviderField,
                                sliceProvider,
                                (Object) null));
        stringProvider =
                DoubleCheck.provider(
                        new LocalTestingDirProvider(contextProviderField));

        // Placeholder filled later, letting providers built before it depend on the service
        // selector.
        executorHolder = new DelegateProvider<>();

        executorProvider =
                DoubleCheck.provider(
                        SharedProviders.executorProvider);

        extractorProvider =
                DoubleCheck.provider(
                        new ComponentProvider(
                                packageStoreProvider,
                                executorHolder,
                                sliceProvider,
                                executorProvider));

        // Filled later with the extractor delegate, breaking the cycle with providers that need
        // it.
        extractorHolder = new DelegateProvider<>();

        listenerProvider =
                DoubleCheck.provider(
                        new ComponentProvider(
                                packageStoreProvider,
                                executorHolder,
                                extractorHolder,
                                sliceProvider));

        stateProvider =
                DoubleCheck.provider(
                        new SimpleProvider(packageStoreProvider, null));
        taskProvider =
                DoubleCheck.provider(
                        new SimpleProvider(packageStoreProvider));
        notifierProvider =
                DoubleCheck.provider(
                        ConfigProviders.configProvider);
        chunkProvider =
                DoubleCheck.provider(
                        new ExternalStorageFactory(
                                packageStoreProvider,
                                executorHolder,
                                extractorProvider,
                                executorProvider,
                                sliceProvider,
                                notifierProvider));
        serviceStoreProvider =
                DoubleCheck.provider(
                        new AssetPackFactory(packageStoreProvider, executorHolder, (PackServiceStoreMarker) null));

        Provider extractorSchedulerSupplier = DoubleCheck.provider(new SimpleProvider(
                executorHolder, 0));

        Provider extractionScheduler = DoubleCheck.provider(
                new ComponentProvider(
                        extractorProvider,
                        packageStoreProvider,
                        extractorSchedulerSupplier,
                        notifierProvider, 0));

        managerProvider =
                DoubleCheck.provider(
                        new ServiceProvider(
                                extractorProvider,
                                executorHolder,
                                listenerProvider,
                                stateProvider,
                                taskProvider,
                                chunkProvider,
                                serviceStoreProvider,
                                extractionScheduler));

        statusProvider =
                DoubleCheck.provider(
                        SharedProviders.statusTrackerProvider);

        Provider assetPackStatusMapperProvider =
                DoubleCheck.provider(SharedProviders.statusMapperProvider);

        Provider extractorDelegate =
                DoubleCheck.provider(
                        new ServiceProvider(
                                contextProviderField,
                                extractorProvider,
                                managerProvider,
                                executorHolder,
                                sliceProvider,
                                statusProvider,
                                executorProvider,
                                assetPackStatusMapperProvider,
                                0));
        // A delegate may only be set once.
        if (extractorHolder.delegate != null) {
            throw new IllegalStateException();
        }
        extractorHolder.delegate = extractorDelegate;

        final Provider<String> headerDecoder = stringProvider;
        final Provider fileChunkStreamProvider =
                DoubleCheck.provider(
                        new ExternalStorageFactory(
                                headerDecoder,
                                extractorHolder,
                                sliceProvider,
                                contextProviderField,
                                configProvider,
                                executorProvider,
                                0));
        // Chooses the real service or the local testing one at first use.
        Provider serviceSelector =
                DoubleCheck.provider(
                        new LocalTestingProvider(
                                contextProviderField,
                                serviceProvider,
                                fileChunkStreamProvider));
        if (executorHolder.delegate != null) {
            throw new IllegalStateException();
        }
        // Must be set before any holder user is resolved, otherwise get() finds no delegate.
        executorHolder.delegate = serviceSelector;

        Provider httpChunkProviderProvider =
                DoubleCheck.provider(
                        new ProviderHolder(
                                contextProviderField,
                                null));
        downloadProvider =
                DoubleCheck.provider(
                        new AssetPackManagerImplProvider(
                                packageStoreProvider,
                                executorHolder,
                                extractorHolder,
                                httpChunkProviderProvider,
                                extractorProvider,
                                sliceProvider,
                                statusProvider,
                                executorProvider,
                                notifierProvider));
        // Result discarded; resolving it wires the manager and sets the component states.
        DoubleCheck.provider(
                new AssetPackFactory(
                        downloadProvider,
                        contextProviderField)).get();
        transferProvider =
                DoubleCheck.provider(
                        new AssetPackFactory(
                                contextProviderField,
                                packageStoreProvider,
                                0));
    }

}
