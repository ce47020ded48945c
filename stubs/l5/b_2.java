// Stand-in for the media player library's HLS playlist tracker (obfuscated l5.b_2): reads a media
// playlist and finds its first media address.
package l5;

import android.net.Uri;

import java.io.IOException;
import java.net.URI;

public class b_2 {
    private final k5.b_2 dataSource;

    public b_2(k5.b_2 dataSourceFactory, a6.d loadErrorPolicy, a_2 parserFactory) {
        this.dataSource = dataSourceFactory;
    }

    /** The first media address of the playlist, resolved against the playlist's address. */
    public Uri a(Uri playlist) throws IOException {
        for (String line : dataSource.a.text(playlist).split("\n")) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                return Uri.parse(URI.create(playlist.toString()).resolve(line).toString());
            }
        }
        throw new IOException("No media in " + playlist);
    }
}
