/*
 * Reads the files from an Enumeration back to back as one stream. Only one FileInputStream is open
 * at a time: when it reports end of data, it is closed and the next file is opened, until the
 * enumeration runs out.
 */
package app.oblanex;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Objects;

/** Reads the given files one after another as a single stream. */
public final class ConcatenatedFileInputStream extends InputStream {
    public final Enumeration<File> streams;
    @Nullable
    public FileInputStream currentStream;

    /**
     * Opens the first file right away, so an unreadable first file makes the constructor throw. An
     * empty enumeration leaves currentStream null, and every read then returns -1.
     */
    public ConcatenatedFileInputStream(Enumeration<File> streams) throws IOException {
        this.streams = streams;
        advanceStream();
    }

    public void advanceStream() throws IOException {
        if (currentStream != null) {
            currentStream.close();
        }
        // Each advance takes one element; null means the enumeration is used up.
        currentStream = streams.hasMoreElements() ? new FileInputStream(streams.nextElement()) : null;
    }

    @Override
    public void close() throws IOException {
        // Only the current file needs closing, because files not yet reached were never opened.
        super.close();
        if (currentStream != null) {
            currentStream.close();
            currentStream = null;
        }
    }

    @Override
    public int read() throws IOException {
        int read = -1;
        // Empty files are skipped: with files of sizes 0 and 3, this returns the 3 bytes and then
        // -1.
        while (currentStream != null && (read = currentStream.read()) == -1) {
            advanceStream();
        }
        return read;
    }

    @SuppressWarnings("NullAway")
    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (currentStream == null) {
            return -1;
        }

        Objects.requireNonNull(buffer);
        // These checks run only while a file is open; after exhaustion, -1 is returned even for
        // invalid arguments.
        if (offset < 0 || length < 0 || length > buffer.length - offset) {
            throw new IndexOutOfBoundsException();
        }

        if (length == 0) {
            return 0;
        }

        do {
            int n = currentStream.read(buffer, offset, length);
            // A single call returns bytes from at most one file, so it can return fewer than
            // length bytes at a file boundary. A 0 from a file is treated like its end.
            if (n > 0) {
                return n;
            }

            advanceStream();
        } while (currentStream != null);

        return -1;
    }
}
