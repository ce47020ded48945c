package app.oblanex;

import core.LazyValue;

/** Runs the extraction steps of the open sessions one after another. */
public final class ExtractorLoop {
    public final ExtractionSessionManager sessionManager;
    public final LazyValue service;
    public final SliceMerger sliceMerger;
    public final SliceVerifier sliceVerifier;
    public final PatchApplier patchApplier;
    public final PackExtractor packExtractor;
    public final PackMetadataWriter metadataWriter;
    public final SessionCleaner sessionCleaner;

    public ExtractorLoop(ExtractionSessionManager sessionManager, LazyValue service, SliceMerger sliceMerger, SliceVerifier sliceVerifier, PatchApplier patchApplier, PackExtractor packExtractor, PackMetadataWriter metadataWriter, SessionCleaner sessionCleaner) {
        this.sessionManager = sessionManager;
        this.service = service;
        this.sliceMerger = sliceMerger;
        this.sliceVerifier = sliceVerifier;
        this.patchApplier = patchApplier;
        this.packExtractor = packExtractor;
        this.metadataWriter = metadataWriter;
        this.sessionCleaner = sessionCleaner;
    }
}
