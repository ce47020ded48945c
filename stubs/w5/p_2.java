// Stand-in for the media player library's data source factory (obfuscated w5.p_2): reads HTTP
// addresses through its HTTP factory, and the ICY stream titles where the server sends icy-metaint.
package w5;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class p_2 {
    private static final Pattern STREAM_TITLE = Pattern.compile("StreamTitle='(.*?)';");
    private final o.b_2 http;

    /**
     * The context is ignored and every uri goes to the HTTP factory, unlike the library's factory,
     * which also reads file, asset and content addresses.
     */
    public p_2(Context context, o.b_2 baseFactory) {
        this.http = baseFactory;
    }

    /** The whole answer at uri as text. */
    public String text(Uri uri) throws IOException {
        HttpURLConnection connection = http.open(uri.toString());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Reads the stream at uri until it ends or active turns false. ready runs after the first
     * bytes; each StreamTitle goes to the title listener on handler's thread.
     */
    public void stream(Uri uri, Handler handler, Runnable ready, BooleanSupplier active) throws IOException {
        HttpURLConnection connection = http.open(uri.toString());
        int metaInterval = connection.getHeaderFieldInt("icy-metaint", 0);
        byte[] buffer = new byte[4096];
        int untilMeta = metaInterval;
        boolean first = true;
        try (InputStream in = connection.getInputStream()) {
            while (active.getAsBoolean()) {
                int count = in.read(buffer, 0, metaInterval > 0 ? Math.min(buffer.length, untilMeta) : buffer.length);
                if (count < 0) {
                    return;
                }
                if (first) {
                    first = false;
                    ready.run();
                }
                if (metaInterval > 0 && (untilMeta -= count) == 0) {
                    untilMeta = metaInterval;
                    int length = in.read() * 16;
                    Matcher title = STREAM_TITLE.matcher(new String(in.readNBytes(Math.max(length, 0)), StandardCharsets.UTF_8));
                    if (title.find() && !title.group(1).isEmpty() && http.h != null) {
                        String text = title.group(1);
                        handler.post(() -> {
                            if (active.getAsBoolean()) {
                                http.h.a(text);
                            }
                        });
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
