// Stand-in for the media player library's HLS media source (obfuscated k5.i_2): reads the playlist
// and plays its first media address.
package k5;

import android.net.Uri;

import java.io.IOException;
import java.util.function.BooleanSupplier;

public class i_2 extends h5.a_2 {
    private final Uri uri;
    private final b_2 dataSource;
    private final l5.b_2 playlists;

    public i_2(Uri uri, b_2 dataSourceFactory, c_2 extractorFactory, a6.d loaderFactory, a6.d loadErrorPolicy,
            l5.b_2 playlistTracker, boolean chunklessPreparation) {
        this.uri = uri;
        this.dataSource = dataSourceFactory;
        this.playlists = playlistTracker;
    }

    @Override
    public void read(Runnable ready, BooleanSupplier active) throws IOException {
        dataSource.a.stream(playlists.a(uri), handler, ready, active);
    }
}
