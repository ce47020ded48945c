// Stand-in for the media player library's ICY HTTP data source factory (obfuscated o.b_2): the
// settings of stream requests, and the listener of the stream titles.
package o;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class b_2 {
    /** User agent. */
    public String b;
    /** Transfer listener; none here. */
    public Object c;
    /** Connect timeout in ms. */
    public int d;
    /** Read timeout in ms. */
    public int e;
    /** Whether redirects between http and https are followed. */
    public boolean f;
    /** The app's value for the response headers; nothing here reads it. */
    public Object g;
    /** Receives the stream titles. */
    public TitleListener h;

    public interface TitleListener {
        void a(String title);
    }

    /** Opens address with these settings, asking for stream titles when a listener is set; follows redirects. */
    public HttpURLConnection open(String address) throws IOException {
        for (int redirects = 0; redirects < 20; redirects++) {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setRequestProperty("User-Agent", b);
            if (h != null) {
                connection.setRequestProperty("Icy-MetaData", "1");
            }
            connection.setConnectTimeout(d);
            connection.setReadTimeout(e);
            connection.setInstanceFollowRedirects(false);
            int code = connection.getResponseCode();
            String location = connection.getHeaderField("Location");
            if (code / 100 != 3 || location == null) {
                if (code / 100 != 2) {
                    connection.disconnect();
                    throw new IOException("HTTP " + code + " from " + address);
                }
                return connection;
            }
            connection.disconnect();
            URL next = new URL(new URL(address), location);
            if (!f && !next.getProtocol().equals(new URL(address).getProtocol())) {
                throw new IOException("Redirect to another protocol: " + next);
            }
            address = next.toString();
        }
        throw new IOException("Too many redirects: " + address);
    }
}
