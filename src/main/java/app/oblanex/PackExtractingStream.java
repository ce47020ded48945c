/*
 * Takes a ZIP stream as writes of any size and splits it into entries. A ZipHeaderBuffer parses
 * the local headers. Stored files (compression method 0) are written under the destination
 * directory, while compressed entries and the central directory go to the SliceWriter at computed
 * offsets. When both remainingBytes and writtenBytes are zero, the next bytes belong to a header.
 */
package app.oblanex;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class PackExtractingStream extends OutputStream {
    public final SliceWriter sink;
    public final java.io.File destination;
    public final ZipHeaderBuffer zipHeaderBuffer = new ZipHeaderBuffer();
    public FileOutputStream fileOutputStream;
    /**
     * Bytes of the current entry's body still to come. It is zero between entries.
     */
    public long remainingBytes;
    /**
     * Becomes non-zero only once the central directory is reached, where it holds the next offset
     * for sink writes. It is never reset, so no further headers are parsed after that point.
     */
    public long writtenBytes;
    public ZipEntryInfo header;

    public PackExtractingStream(java.io.File file, SliceWriter sink) {
        this.destination = file;
        this.sink = sink;
    }

    @Override
    public final void write(int value) throws IOException {
        byte[] arrayOfByte = new byte[1];
        arrayOfByte[0] = (byte)value;
        this.write(arrayOfByte, 0, 1);
    }

    @Override
    public final void write(byte[] buffer, int offset, int length) throws IOException {
        while (length > 0) {
            if (this.remainingBytes == 0 && this.writtenBytes == 0) {
                int consumed = this.zipHeaderBuffer.readChunk(buffer, offset, length);
                // A -1 from readChunk ends this call early, leaving remainingBytes and
                // writtenBytes unchanged, so the next write starts in header mode again.
                if (consumed == -1) {
                    return;
                }
                offset += consumed;
                length -= consumed;
                this.header = this.zipHeaderBuffer.buildResult();
                byte[] headerBytes;
                if (this.header.isCentralDirectory) {
                    this.remainingBytes = 0;
                    headerBytes = this.header.headerBytes;
                    this.sink.writeHeader(headerBytes, headerBytes.length);
                    this.writtenBytes = this.header.headerBytes.length;
                } else {
                    boolean stored = this.header.compressionMethod == 0;
                    String name = this.header.name;
                    if (!stored || name == null || !name.endsWith("/")) {
                        if (stored) {
                            // Uncompressed files are written straight to disk.
                            this.sink.writeFileHeader(this.header.headerBytes);
                            // resolveEntry rejects entry names that would land outside the
                            // destination before any file is created.
                            java.io.File file = resolveEntry(this.header.name);
                            // Parent directories are created so that nested entry names like
                            // "a/b/c.bin" can be opened.
                            file.getParentFile().mkdirs();
                            this.remainingBytes = this.header.size;
                            this.fileOutputStream = new FileOutputStream(file);
                        } else {
                            headerBytes = this.header.headerBytes;
                            this.sink.writeHeader(headerBytes, headerBytes.length);
                            this.remainingBytes = this.header.size;
                        }
                    } else {
                        headerBytes = this.header.headerBytes;
                        this.sink.writeHeader(headerBytes, headerBytes.length);
                        this.remainingBytes = this.header.size;
                    }
                }
            }
            String entryName = this.header.name;
            if (entryName != null && entryName.endsWith("/")) continue;
            int count;
            if (this.header.isCentralDirectory) {
                this.sink.writeData(this.writtenBytes, buffer, offset, length);
                this.writtenBytes += length;
                count = length;
            } else {
                int stored = this.header.compressionMethod == 0 ? 1 : 0;
                long l = Math.min(length, this.remainingBytes);
                if (stored != 0) {
                    count = (int)l;
                    this.fileOutputStream.write(buffer, offset, count);
                    // Closing the file once its body is complete leaves remainingBytes at zero, so
                    // the next loop pass reads a new header.
                    if ((this.remainingBytes -= count) == 0) {
                        this.fileOutputStream.close();
                    }
                } else {
                    count = (int)l;
                    // The offset is relative to the entry start, with the header first. With a
                    // 40-byte header, size 100 and 100 bytes remaining, the data goes at 40. After
                    // 60 bytes are written, 40 remain, which puts the next write at 100.
                    long position = this.header.headerBytes.length + this.header.size - this.remainingBytes;
                    this.sink.writeData(position, buffer, offset, count);
                    this.remainingBytes -= count;
                }
            }
            offset += count;
            length -= count;
        }
    }

    @Override
    public final void write(byte[] bytes) throws IOException {
        this.write(bytes, 0, bytes.length);
    }

    private java.io.File resolveEntry(String name) throws IOException {
        java.io.File file = new java.io.File(this.destination, name);
        // A separator is appended so that a sibling like "/data/packs2" does not pass as inside
        // "/data/packs". Canonical paths also resolve ".." segments before the comparison.
        String base = this.destination.getCanonicalPath();
        if (!base.endsWith(java.io.File.separator)) {
            base = base + java.io.File.separator;
        }
        if (!file.getCanonicalPath().startsWith(base)) {
            throw new IOException("Entry is outside of the target directory: " + name);
        }
        return file;
    }
}
