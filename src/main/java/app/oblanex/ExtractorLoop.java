package app.oblanex;

import core.LazyValue;

/** The loop over the extraction steps of open sessions; built only, as no job runs it. */
public final class ExtractorLoop {
    /**
     * The body is empty, so none of these steps is kept or run.
     */
    public ExtractorLoop(ExtractionSessionManager sessionManager, LazyValue service, SliceMerger sliceMerger, SliceVerifier sliceVerifier, PatchApplier patchApplier, PackExtractor packExtractor, PackMetadataWriter metadataWriter, SessionCleaner sessionCleaner) {
    }
}
