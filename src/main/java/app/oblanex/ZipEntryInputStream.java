package app.oblanex;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/** Stream over the contents of a zip file that exposes functionality to avance to the next entry in the zip file. */
public final class ZipEntryInputStream extends FilterInputStream {
  /** Buffer to read the zip header data. */
  public final ZipHeaderBuffer headerBuffer = new ZipHeaderBuffer();

  /**
   * Scratch space for header bytes and for draining entries; grown by doubling when a header is
   * longer.
   */
  public byte[] buffer = new byte[4096];

  /**
   * Set once the underlying stream ran short; after that every read returns -1.
   */
  public boolean reachedEnd = false;

  /**
   * Set once a non-local-file signature is seen, i.e. the local entries are over.
   */
  public boolean entryFinished = false;

  /** The number of compressed bytes left in the current entry in the zip. */
  public long remaining;

  public ZipEntryInputStream(InputStream in) {
    super(in);
  }

  /** Advances to the next file entry and read data in the entry. */
  public ZipEntryInfo getNextEntry() throws IOException {
    // Read through the rest of the previous entry if not fully read before.
    if (remaining > 0) {
      // Drains what is left of the previous entry so the stream sits at the next local header.
      while (read(buffer, 0, buffer.length) != -1) {}
    }

    // Return an empty entry if the end was reached before.
    if (reachedEnd || entryFinished) {
      // Entry with sizes -1 and no name tells the caller there is nothing more to read.
      return new ZipEntryInfo(-1, -1, null, false, false, null);
    }

    // Read the file header.
    if (!fillHeader(30)) {
      reachedEnd = true;
      // Partial header: the result is flagged incomplete and carries the bytes buffered so far.
      return headerBuffer.buildResult();
    }

    ZipEntryInfo header = headerBuffer.buildResult();

    // Reached the end.
    if (header.invalidSignature) {
      entryFinished = true;
      return header;
    }

    // 0xFFFFFFFF in the size field marks a ZIP64 entry, whose real size is elsewhere.
    if (header.compressedSize == 4294967295L) {
      throw new ExtractionException("Files bigger than 4GiB are not supported.");
    }

    // Read the rest of the header for this file.
    int bytesToRead = headerBuffer.headerLength - 30;

    // Doubles until the rest of the header fits, e.g. 4096 to 8192 for 5000 bytes.
    if (bytesToRead > buffer.length) {
      int newBufferSize = buffer.length;
      do {
        newBufferSize += newBufferSize;
      } while (newBufferSize < bytesToRead);
      buffer = Arrays.copyOf(buffer, newBufferSize);
    }

    if (!fillHeader(bytesToRead)) {
      // If reached end of the input stream, next call to build will return the result.
      reachedEnd = true;
      return headerBuffer.buildResult();
    }

    ZipEntryInfo entry = headerBuffer.buildResult();

    // Keep up with the total entry size for skipping.
    remaining = entry.compressedSize;
    return entry;
  }

  /**
   * Reads up to two times to get bytesToRead bytes; returns false if the stream ends first, after
   * buffering only the bytes of the first read.
   */
  public boolean fillHeader(int bytesToRead) throws IOException {
    int newBytes = Math.max(0, super.read(buffer, 0, bytesToRead));

    if (newBytes != bytesToRead) {
      int remainingBytes = bytesToRead - newBytes;
      int remainingNewBytes = Math.max(0, super.read(buffer, newBytes, remainingBytes));

      if (remainingNewBytes != remainingBytes) {
        // If less data is read then reached end of the input stream so for the building of the
        // result will return terminate the file with the buffered data we have.
        headerBuffer.readChunk(buffer, 0, newBytes);
        return false;
      }
    }

    headerBuffer.readChunk(buffer, 0, bytesToRead);
    return true;
  }

  @Override
  public int read(byte[] buf) throws IOException {
    return read(buf, 0, buf.length);
  }

  @Override
  public int read(byte[] buf, int off, int len) throws IOException {
    // Reads are capped to the current entry's compressed data, so callers cannot run into the next
    // header.
    if (remaining <= 0 || reachedEnd) {
      return -1;
    }
    int bytesRead = Math.max(0, super.read(buf, off, (int) Math.min(remaining, len)));
    remaining -= bytesRead;
    // A zero-byte read is treated as end of input to avoid spinning on a stalled stream.
    if (bytesRead == 0) {
      reachedEnd = true;
      return 0;
    }

    return bytesRead;
  }
}
