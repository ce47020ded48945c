/*
 * Robolectric tests for the asset-pack extraction helpers. The zip helper builds a two-entry
 * archive: a stored file, then a deflated c.txt. PackExtractingStream must write the stored file
 * under its destination and pass everything from the deflated entry onward to a SliceWriter,
 * whatever the size of each write. Other tests cover a zip entry reader, reading and hashing
 * several files as one stream, the pack status rules, AssetPackException messages, and
 * StaleDirCleaner's marking of version directories.
 */
package app.oblanex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackExtractionTest {
    private static final byte[] STORED = "stored file".getBytes(StandardCharsets.UTF_8);
    private static final byte[] TEXT = "deflated deflated deflated text".getBytes(StandardCharsets.UTF_8);

    @Rule public TemporaryFolder temp = new TemporaryFolder();

    /** A zip with a stored entry, then a deflated one whose sizes are in its local header. */
    private static byte[] zip(String storedName) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry stored = new ZipEntry(storedName);
            // ZipOutputStream needs a stored entry's size and CRC before putNextEntry, since it
            // writes them into the local header.
            stored.setMethod(ZipEntry.STORED);
            stored.setSize(STORED.length);
            CRC32 crc = new CRC32();
            crc.update(STORED);
            stored.setCrc(crc.getValue());
            zip.putNextEntry(stored);
            zip.write(STORED);
            // Raw deflate at the default level uses the same settings as ZipOutputStream's own
            // deflater, so the size found here matches what zip.write produces and the header
            // carries real sizes rather than a trailing data descriptor.
            Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
            deflater.setInput(TEXT);
            deflater.finish();
            ZipEntry deflated = new ZipEntry("c.txt");
            // One call into a 1024-byte buffer returns the whole compressed length, because the
            // 31-byte text compresses to well under that.
            deflated.setCompressedSize(deflater.deflate(new byte[1024]));
            deflated.setSize(TEXT.length);
            crc.reset();
            crc.update(TEXT);
            deflated.setCrc(crc.getValue());
            zip.putNextEntry(deflated);
            zip.write(TEXT);
        }
        return bytes.toByteArray();
    }

    /** Appends every slice, checking that each write lands right after the bytes before it. */
    private static final class Slices implements SliceWriter {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        /**
         * Offset where the latest slice's header starts; writeData positions are counted from
         * here, header included.
         */
        int sliceStart;
        int fileHeaders;

        @Override
        public void writeHeader(byte[] header, int length) {
            sliceStart = bytes.size();
            bytes.write(header, 0, length);
        }

        @Override
        public void writeFileHeader(byte[] header) {
            // File headers are only counted, so bytes holds nothing but slice headers and data.
            fileHeaders++;
        }

        @Override
        public void writeData(long position, byte[] buffer, int offset, int length) {
            // Each position must equal the bytes already in the current slice, so the writes come
            // in order with no gap or overlap.
            assertEquals(bytes.size() - sliceStart, position);
            bytes.write(buffer, offset, length);
        }
    }

    @Test
    public void packExtractingStreamSplitsAZipWrittenInPiecesOfAnySize() throws IOException {
        byte[] zip = zip("a/b.txt");
        // The 30-byte fixed local header, the name and the stored data end at the offset where the
        // deflated entry begins, and every byte from there on must reach the slices.
        int storedEnd = 30 + "a/b.txt".length() + STORED.length;
        // Pieces of 1 and 7 bytes cut headers and names across writes, while 100 bytes and the
        // whole archive test larger and single writes.
        for (int piece : new int[] {1, 7, 100, zip.length}) {
            File destination = temp.newFolder();
            Slices slices = new Slices();
            PackExtractingStream stream = new PackExtractingStream(destination, slices);
            for (int i = 0; i < zip.length; i += piece) {
                stream.write(zip, i, Math.min(piece, zip.length - i));
            }
            assertArrayEquals(STORED, Files.readAllBytes(new File(destination, "a/b.txt").toPath()));
            assertArrayEquals(Arrays.copyOfRange(zip, storedEnd, zip.length), slices.bytes.toByteArray());
            // writeFileHeader is called exactly once for the whole archive.
            assertEquals(1, slices.fileHeaders);
        }
    }

    @Test
    public void packExtractingStreamRefusesANameThatEscapesTheDestination() throws IOException {
        File destination = temp.newFolder("dst");
        // The name climbs out of dst into its sibling dst2, and the stream must refuse it with an
        // IOException.
        byte[] zip = zip("../dst2/evil.txt");
        assertThrows(IOException.class, () -> new PackExtractingStream(destination, new Slices()).write(zip));
        // The refusal must come before any file is created outside the destination.
        assertFalse(new File(temp.getRoot(), "dst2/evil.txt").exists());
    }

    @Test
    public void zipEntryInputStreamWalksTheEntriesAndRefusesZip64Sizes() throws IOException {
        byte[] zip = zip("a/b.txt");
        ZipEntryInputStream in = new ZipEntryInputStream(new ByteArrayInputStream(zip));
        ZipEntryInfo first = in.getNextEntry();
        assertEquals("a/b.txt", first.name);
        assertArrayEquals(STORED, in.readAllBytes());
        // readAllBytes stopped at the stored entry's end, so the next call reads c.txt's header.
        assertEquals("c.txt", in.getNextEntry().name);
        // The deflated data is left unread, so getNextEntry drains it first.
        assertTrue(in.getNextEntry().invalidSignature);
        // Past the central directory's entry, the reader gives an entry with no name and a
        // compressed size of -1.
        ZipEntryInfo end = in.getNextEntry();
        assertNull(end.name);
        assertEquals(-1, end.compressedSize);

        // Bytes 18 to 21 of the first local header hold its compressed size, and 0xffffffff there
        // is the ZIP64 marker, which the reader must refuse.
        Arrays.fill(zip, 18, 22, (byte) 0xff);
        assertThrows(ExtractionException.class, () -> new ZipEntryInputStream(new ByteArrayInputStream(zip)).getNextEntry());
    }

    private File file(String text) throws IOException {
        File file = temp.newFile();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void concatenatedFilesReadAsOneStreamAndHashInOrder() throws Exception {
        // Empty files at the start, middle and end check that the stream steps over them and does
        // not end early.
        List<File> files = Arrays.asList(file(""), file("ab"), file(""), file("cde"), file(""));
        try (ConcatenatedFileInputStream in = new ConcatenatedFileInputStream(Collections.enumeration(files))) {
            // A single-byte read followed by a bulk read checks that both share one position
            // across the file boundaries.
            assertEquals('a', in.read());
            assertEquals("bcde", new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertEquals(-1, in.read());
        }
        // computeSha256 must give the unpadded URL-safe Base64 of the SHA-256 of the files' joined
        // content, abcde.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest("abcde".getBytes(StandardCharsets.UTF_8));
        assertEquals(Base64.getUrlEncoder().withoutPadding().encodeToString(digest), AssetPackUtils.computeSha256(files));
    }

    @Test
    public void transitionsAndTransferringStatuses() {
        assertTrue(AssetPackUtils.isInvalidTransition(4, 2));
        // Swapping 5 and 6 flips the answer from true to false, so the rule depends on the
        // direction of the change.
        assertTrue(AssetPackUtils.isInvalidTransition(5, 6));
        assertFalse(AssetPackUtils.isInvalidTransition(6, 5));
        assertTrue(AssetPackUtils.isInvalidTransition(3, 1));
        assertTrue(AssetPackUtils.isInvalidTransition(2, 8));
        assertFalse(AssetPackUtils.isInvalidTransition(2, 3));
        assertTrue(AssetPackUtils.isTransferring(7));
        assertFalse(AssetPackUtils.isTransferring(4));
    }

    @Test
    public void assetPackExceptionNamesKnownCodesAndRefusesZero() {
        // A known code gets its constant name and a documentation link after the number, an
        // unknown code such as -99 gets an empty name, and 0 is refused.
        assertEquals("Asset Pack Download Error(-6): NETWORK_ERROR (https://developer.android.com/reference/com/google"
                + "/android/play/core/assetpacks/model/AssetPackErrorCode.html#NETWORK_ERROR)",
                new AssetPackException(-6).getMessage());
        assertEquals("Asset Pack Download Error(-99): ", new AssetPackException(-99).getMessage());
        assertThrows(IllegalArgumentException.class, () -> new AssetPackException(0));
    }

    @Test
    public void staleDirCleanerMarksTheNewestVersionOnlyWhenItIsNotTheAppsVersion() {
        Context context = RuntimeEnvironment.getApplication();
        File packs = new File(context.getFilesDir(), "assetpacks");
        // Under assetpacks, old holds the version directories 2 and 1 and current holds only 1.
        assertTrue(new File(packs, "old/2").mkdirs() && new File(packs, "old/1").mkdirs());
        assertTrue(new File(packs, "current/1").mkdirs());
        PackageVersionCache versionCache = new PackageVersionCache(context);
        // Under Robolectric the app's version code is 1, the version the cleaner compares against.
        assertEquals(1, versionCache.getVersionCode());
        new StaleDirCleaner(new PackStorage(context, versionCache)).run();
        // old/2 is old's newest directory and differs from version 1, so it gets stale.tmp; old/1
        // is not the newest, and current/1 equals the app's version, so neither is marked.
        assertTrue(new File(packs, "old/2/stale.tmp").exists());
        assertFalse(new File(packs, "old/1/stale.tmp").exists());
        assertFalse(new File(packs, "current/1/stale.tmp").exists());
    }
}
