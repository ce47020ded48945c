/*
 * Fetches a station's now-playing JSON on a background thread and hands the title to the service
 * on the main thread. doInBackground downloads and parses the object, passes any cover address to
 * RadioPlayerService.loadAlbumArt from that background thread, and returns the title.
 * onPostExecute then calls updateSubtitle only with a non-empty title. The address comes from the
 * constructor, and the execute arguments are not read.
 */
package playback;

import android.os.AsyncTask;

import com.renratro.bassoradio.services.RadioPlayerService;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Reads the song that a station plays from its metadataUrl, a JSON object
 * {"title": "...", "cover": "http://..."} (cover optional). The title goes to updateSubtitle, the
 * cover to loadAlbumArt.
 */
public class SongInfoTask extends AsyncTask<String, Void, String> {
    private final RadioPlayerService service;
    private final String metadataUrl;

    public SongInfoTask(RadioPlayerService service, String metadataUrl) {
        this.service = service;
        this.metadataUrl = metadataUrl;
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(metadataUrl).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            JSONObject song;
            try (InputStream in = connection.getInputStream()) {
                // A failed request or a malformed body throws here and is caught below, giving
                // null, so the subtitle stays as it was.
                song = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            if (song.has("cover")) {
                RadioPlayerService.loadAlbumArt(service, song.getString("cover"));
            }
            // The null fallback makes a missing title return null, which onPostExecute skips.
            return song.optString("title", null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String title) {
        if (title != null && !title.isEmpty()) {
            service.updateSubtitle(title);
        }
    }
}
