/*
 * Builds either an ExtractorLoop or a PackManager from eight shared provider fields, depending on
 * which constructor ran; get makes a fresh object on every call. For the extractor loop, every
 * dependency except the service is resolved immediately. For the pack manager, the service and
 * both executors are passed as LazyValue wrappers from CachingProvider.lazyOf.
 */
package app.oblanex;

import android.content.Context;

import core.CachingProvider;
import core.InstanceProvider;
import core.LazyValue;

public final class ServiceProvider implements InstanceProvider
{

    public ServiceProvider(InstanceProvider<ExtractionSessionManager> sessionManagerProvider, InstanceProvider<PackServiceApi> serviceProvider, InstanceProvider<SliceMerger> sliceMergerProvider, InstanceProvider<SliceVerifier> sliceVerifierProvider, 
            InstanceProvider<PatchApplier> patchApplierProvider, InstanceProvider<PackExtractor> packExtractorProvider, InstanceProvider<PackMetadataWriter> metadataWriterProvider, InstanceProvider<SessionCleaner> sessionCleanerProvider)
    {
        kind = 0;
        this.sessionManagerProvider = sessionManagerProvider;
        this.serviceProvider = serviceProvider;
        this.sliceMergerProvider = sliceMergerProvider;
        this.sliceVerifierProvider = sliceVerifierProvider;
        this.patchApplierProvider = patchApplierProvider;
        this.packExtractorProvider = packExtractorProvider;
        this.metadataWriterProvider = metadataWriterProvider;
        this.sessionCleanerProvider = sessionCleanerProvider;
    }

    /**
     * In this form the field names don't match their contents. sessionManagerProvider holds the
     * context source, metadataWriterProvider the session manager and sessionCleanerProvider the
     * extractor loop. serviceProvider holds the service, patchApplierProvider the pack states and
     * packExtractorProvider the notifier. sliceMergerProvider and sliceVerifierProvider hold the
     * extraction and background executors.
     */
    public ServiceProvider(InstanceProvider contextSource, InstanceProvider sessionManagerSource, InstanceProvider extractorLoopSource, InstanceProvider serviceSource, 
            InstanceProvider packStatesSource, InstanceProvider notifierSource, InstanceProvider extractionExecutorSource, InstanceProvider backgroundExecutorSource, int variant)
    {
        kind = 1;
        this.sessionManagerProvider = contextSource;
        this.metadataWriterProvider = sessionManagerSource;
        this.sessionCleanerProvider = extractorLoopSource;
        this.serviceProvider = serviceSource;
        this.patchApplierProvider = packStatesSource;
        this.packExtractorProvider = notifierSource;
        this.sliceMergerProvider = extractionExecutorSource;
        this.sliceVerifierProvider = backgroundExecutorSource;
    }

    @Override
    public final Object get()
    {
        if(kind != 0)
        {
            // The context source has to be a ContextProvider, or this cast fails with
            // ClassCastException.
            Context context = ((ContextProvider)sessionManagerProvider).get();
            Object sessionManager = metadataWriterProvider.get();
            Object extractorLoop = sessionCleanerProvider.get();
            LazyValue lazyService = CachingProvider.lazyOf(serviceProvider);
            Object packStates = patchApplierProvider.get();
            Object notifier = packExtractorProvider.get();
            LazyValue lazyExtractionExecutor = CachingProvider.lazyOf(sliceMergerProvider);
            LazyValue lazyBackgroundExecutor = CachingProvider.lazyOf(sliceVerifierProvider);
            // The argument order follows the field mapping in the second constructor. The two lazy
            // executors have the same type, so swapping them would still compile but would give
            // each the other's role.
            return new PackManager(context, (ExtractionSessionManager)sessionManager, (ExtractorLoop)extractorLoop, lazyService, (PackStates)packStates, (StateUpdateNotifier)notifier, lazyExtractionExecutor, lazyBackgroundExecutor);
        } else
        {
            // All seven eager providers are resolved here in argument order, so a provider that
            // throws stops construction of the loop.
            return new ExtractorLoop((ExtractionSessionManager)sessionManagerProvider.get(), CachingProvider.lazyOf(serviceProvider), (SliceMerger)sliceMergerProvider.get(), (SliceVerifier)sliceVerifierProvider.get(), (PatchApplier)patchApplierProvider.get(), (PackExtractor)packExtractorProvider.get(), (PackMetadataWriter)metadataWriterProvider.get(), (SessionCleaner)sessionCleanerProvider.get());
        }
    }

    // Kind 0 builds the extractor loop; kind 1 reuses the same fields for the pack manager's dependencies.
    public final int kind;
    public final InstanceProvider sessionManagerProvider;
    public final InstanceProvider serviceProvider;
    public final InstanceProvider sliceMergerProvider;
    public final InstanceProvider sliceVerifierProvider;
    public final InstanceProvider patchApplierProvider;
    public final InstanceProvider packExtractorProvider;
    public final InstanceProvider metadataWriterProvider;
    public final InstanceProvider sessionCleanerProvider;
}
