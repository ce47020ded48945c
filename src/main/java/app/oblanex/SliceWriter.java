package app.oblanex;

import java.io.IOException;

/**
 * Takes what PackExtractingStream does not write to disk itself; the stream's caller hands it in.
 */
public interface SliceWriter {
    /** Starts a compressed entry, a directory entry or the central directory with its header. */
    void writeHeader(byte[] header, int length) throws IOException;

    /** The local header of a stored file that the stream writes to disk. */
    void writeFileHeader(byte[] header) throws IOException;

    /** Bytes of the current slice at a position counted from the start of its header. */
    void writeData(long position, byte[] buffer, int offset, int length) throws IOException;
}
