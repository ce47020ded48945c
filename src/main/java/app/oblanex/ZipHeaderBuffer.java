package app.oblanex;

import static app.oblanex.AssetPackUtils.readUnsignedShort;
import static java.lang.Math.min;

import androidx.annotation.Nullable;

import java.util.Arrays;

/**
 * Buffer that keeps track of zip header data from the beginning of the file until the start of the
 * compressed data.
 */
public final class ZipHeaderBuffer {
    /**
     * Fixed local file header size; the name starts right after it.
     */
    private static final int ENTRY_SIZE = 30;

    /** A reusable buffer to hold header data. */
    public byte[] buffer = new byte[4096];

    /** Current position in the buffer. */
    public int bufferCount = 0;

    /* Header data for the zip entry */

    public int nameLength = -1;

    public long signature = -1;

    public boolean invalidSignature = false;

    public int headerLength = ENTRY_SIZE;

    public long compressedSize = -1;

    public int compressionMethod = -1;

    @Nullable
    public String fileName = null;

    /**
     * Consumes the input {@code byte[]} to fill the local buffer.
     *
     * @param in The input buffer to consume data from
     * @param offset Offset in {@code in} to read
     * @param length Length to read from {@code in}
     * @return The total number of bytes read from {@code in}. Otherwise, {@code -1} if there is not
     *     enough data, or 0 if we don't need more data.
     */
    public int readChunk(byte[] in, int offset, int length) {
        // First fills the 30 fixed bytes; -1 means more input is needed before parsing.
        int read = fillBuffer(ENTRY_SIZE, offset, length, in);

        if (read == -1) {
            return -1;
        }

        // Check the magic for the header.
        if (signature == -1) {
            // Read as unsigned 32 bits; 0x04034b50 is the local file header signature.
            signature = (readUnsignedShort(buffer, 0) | (readUnsignedShort(buffer, 2) << 16)) & 0xffffffffL;

            if (signature == 0x04034b50) {
                invalidSignature = false;

                // Grabs the compressed size for the entry. When built the result knows how much data it can
                // read for skipping any remaining data in the entry.
                compressedSize = (readUnsignedShort(buffer, 18) | (readUnsignedShort(buffer, 20) << 16))
                        & 0xffffffffL;
                compressionMethod = readUnsignedShort(buffer, 8);

                nameLength = readUnsignedShort(buffer, 26);
                int extraLength = readUnsignedShort(buffer, 28);

                // Header length is the length of the defined header by the zip spec.
                headerLength = ENTRY_SIZE + nameLength + extraLength;

                // Grow the buffer if needed
                if (buffer.length < headerLength) {
                    int newSize = buffer.length;
                    do {
                        newSize += newSize;
                    } while (newSize < headerLength);

                    buffer = Arrays.copyOf(buffer, newSize);
                }
            } else {
                // Mark the entry invalid if the magic is not valid.
                invalidSignature = true;
            }
        }

        // Continues after the bytes already consumed for the fixed part.
        int result = fillBuffer(headerLength, offset + read, length - read, in);
        if (result == -1) {
            return -1;
        }

        read += result;

        // If this entry has a good signature then create the name.
        if (!invalidSignature && fileName == null) {
            // Decoded with the platform charset once the full header is buffered.
            fileName = new String(buffer, ENTRY_SIZE, nameLength);
        }

        return read;
    }

    /** Determine a {@code ZipEntryInfo} from what we have buffered in the header. */
    public ZipEntryInfo buildResult() {
        // Incomplete header: state is kept so later chunks can continue filling it.
        if (bufferCount < headerLength) {
            return new ZipEntryInfo(
                    compressionMethod,
                    compressedSize,
                    fileName,
                    true,
                    invalidSignature,
                    Arrays.copyOf(buffer, bufferCount));
        } else {
            // Complete header: the copy is returned and all fields reset for the next entry.
            ZipEntryInfo result =
                    new ZipEntryInfo(
                            compressionMethod,
                            compressedSize,
                            fileName,
                            false,
                            invalidSignature,
                            Arrays.copyOf(buffer, headerLength));

            // Reset the state of the header.
            bufferCount = 0;
            nameLength = -1;
            signature = -1;
            invalidSignature = false;
            headerLength = ENTRY_SIZE;
            compressedSize = -1;
            compressionMethod = -1;
            fileName = null;

            return result;
        }
    }

    /**
     * Copies at most what is still needed to reach bytesRequired; returns -1 while still short.
     */
    public int fillBuffer(int bytesRequired, int sourceOffset, int inAvailable, byte[] src) {
        int bytesWritten = 0;
        if (bufferCount < bytesRequired) {
            bytesWritten = min(inAvailable, bytesRequired - bufferCount);
            System.arraycopy(src, sourceOffset, buffer, bufferCount, bytesWritten);

            bufferCount += bytesWritten;

            if (bufferCount < bytesRequired) {
                return -1;
            }
        }

        return bytesWritten;
    }
}
