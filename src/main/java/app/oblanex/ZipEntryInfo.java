package app.oblanex;

/**
 * One zip local header as ZipHeaderBuffer read it; PackExtractingStream keeps it too. A header
 * without the local-file signature starts the central directory, and the size is the compressed
 * size.
 */
public final class ZipEntryInfo {
    public final int compressionMethod;
    public final long compressedSize;
    public final long size;
    public final String name;
    public final boolean invalidSignature;
    public final boolean isCentralDirectory;
    public final byte[] headerBytes;

    /**
     * incomplete is accepted but not stored.
     */
    public ZipEntryInfo(int compressionMethod, long compressedSize, String name, boolean incomplete,
            boolean invalidSignature, byte[] headerBytes) {
        this.compressionMethod = compressionMethod;
        // No separate size is read, so size always equals compressedSize.
        this.compressedSize = this.size = compressedSize;
        this.name = name;
        // One flag sets both fields, so they never differ.
        this.invalidSignature = this.isCentralDirectory = invalidSignature;
        this.headerBytes = headerBytes;
    }
}
