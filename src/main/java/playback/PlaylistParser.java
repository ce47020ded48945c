package playback;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Resolves a .m3u or .pls playlist to the stream address in it. */
public class PlaylistParser {
    /**
     * Downloads the playlist and returns its first stream address: the first http line of a .m3u,
     * or the value of the first FileN= entry of a .pls.
     */
    public static String parse(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Five-second limits on connecting and on each read, so a dead server fails instead of
        // hanging.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        String text;
        try (InputStream in = connection.getInputStream()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            // Runs even when the read fails.
            connection.disconnect();
        }
        // Splitting on \n leaves a \r on CRLF lines; the trim removes it.
        for (String line : text.split("\n")) {
            line = line.trim();
            // Case-insensitive, so File1= and file1= both match; a .m3u http line skips this.
            if (line.regionMatches(true, 0, "File", 0, 4) && line.contains("=")) {
                line = line.substring(line.indexOf('=') + 1).trim();
            }
            if (line.startsWith("http://") || line.startsWith("https://")) {
                return line;
            }
        }
        // An empty playlist, or one with no address, ends here.
        throw new IOException("No stream address in " + url);
    }
}
