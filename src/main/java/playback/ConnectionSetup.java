package playback;

import java.net.HttpURLConnection;

/** Settings for the app's HTTP connections, applied before a station is loaded. */
public class ConnectionSetup {
    /** Playlist and metadata addresses may redirect: connections follow redirects. */
    public static void apply() {
        // Static and process-wide: this covers every later HttpURLConnection, not just one.
        HttpURLConnection.setFollowRedirects(true);
    }
}
