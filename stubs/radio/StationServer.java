// Stand-in for the radio stations' servers: one HTTP server on 127.0.0.1 that streams generated
// bytes with ICY stream titles, serves .m3u, .pls and .m3u8 playlists pointing at itself, the song
// information of each station ({"title": ..., "cover": ...}) and a cover image.
package radio;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Routes: /stream/N (endless, or N bytes of audio with ?bytes=N), /playlist/N.m3u, /playlist/N.pls,
 * /hls/N.m3u8, /song/N and /cover/N.png. A song lasts songMillis from the server's start; its
 * number and the station number make the titles and the cover's colour.
 */
public final class StationServer {
    /** Audio bytes between two ICY metadata blocks. */
    public static final int META_INTERVAL = 1000;
    private final String base;
    private final long started = System.currentTimeMillis();
    private final long songMillis;

    public StationServer(int port, long songMillis) throws IOException {
        this.songMillis = songMillis;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "station-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    /** Starts the server on the port of the system property station.port (default 8765), unless one already serves it. */
    public static void startOnce() {
        try {
            new StationServer(Integer.getInteger("station.port", 8765), 60000);
        } catch (BindException alreadyServing) {
            // a server of an earlier start answers on this port
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        String station = path.replaceAll("^.*/(\\d+).*$", "$1");
        int song = 1 + (int) ((System.currentTimeMillis() - started) / songMillis);
        try {
            if (path.startsWith("/stream/")) {
                stream(exchange, station, query != null && query.startsWith("bytes=") ? Long.parseLong(query.substring(6)) : Long.MAX_VALUE);
            } else if (path.endsWith(".m3u")) {
                send(exchange, "audio/x-mpegurl", "#EXTM3U\n#EXTINF:-1,Station " + station + "\n" + base + "/stream/" + station + "\n");
            } else if (path.endsWith(".pls")) {
                send(exchange, "audio/x-scpls", "[playlist]\nNumberOfEntries=1\nFile1=" + base + "/stream/" + station
                        + "\nTitle1=Station " + station + "\nLength1=-1\nVersion=2\n");
            } else if (path.endsWith(".m3u8")) {
                send(exchange, "application/vnd.apple.mpegurl", "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\n../stream/" + station + "\n");
            } else if (path.startsWith("/song/")) {
                send(exchange, "application/json", "{\"title\": \"Song " + song + "\", \"cover\": \"" + base + "/cover/" + station + ".png\"}");
            } else if (path.startsWith("/cover/")) {
                BufferedImage cover = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
                int colour = (station.hashCode() * 0x3f5a7b + song * 0x1020) & 0xffffff;
                for (int i = 0; i < 256; i++) {
                    cover.setRGB(i % 16, i / 16, colour);
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(cover, "png", png);
                send(exchange, "image/png", png.toByteArray());
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } catch (IOException clientGone) {
            // the player stopped reading
        } finally {
            exchange.close();
        }
    }

    /** Sends audio bytes in paced chunks; with Icy-MetaData: 1 a StreamTitle block follows every META_INTERVAL bytes. */
    private void stream(HttpExchange exchange, String station, long length) throws IOException {
        boolean icy = "1".equals(exchange.getRequestHeaders().getFirst("Icy-MetaData"));
        exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
        if (icy) {
            exchange.getResponseHeaders().set("icy-metaint", String.valueOf(META_INTERVAL));
        }
        exchange.sendResponseHeaders(200, 0);
        OutputStream out = exchange.getResponseBody();
        byte[] audio = new byte[META_INTERVAL];
        for (long sent = 0; sent < length; sent += audio.length) {
            int count = (int) Math.min(audio.length, length - sent);
            for (int i = 0; i < count; i++) {
                audio[i] = (byte) ((sent + i) * station.hashCode());
            }
            out.write(audio, 0, count);
            if (icy && count == META_INTERVAL) {
                int song = 1 + (int) ((System.currentTimeMillis() - started) / songMillis);
                byte[] title = ("StreamTitle='Artist " + station + " - Song " + song + "';").getBytes(StandardCharsets.UTF_8);
                byte[] block = new byte[1 + (title.length + 15) / 16 * 16];
                block[0] = (byte) ((block.length - 1) / 16);
                System.arraycopy(title, 0, block, 1, title.length);
                out.write(block);
            }
            out.flush();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void send(HttpExchange exchange, String type, String text) throws IOException {
        send(exchange, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
    }
}
