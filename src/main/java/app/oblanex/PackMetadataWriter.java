package app.oblanex;

/** What the extractor loop uses to apply patch slices. */
public interface PackMetadataWriter {
}
