/*
 * A small stand-in for the app's server, written from the app's own calls (core/network/SattvApi
 * and the repositories that read its answers), since the real server cannot be had. It starts from
 * the plain data file stubs/data.json, keeps sessions, profiles, favourites and progress in memory,
 * and serves:
 *   /api/...                the JSON API (see Api)
 *   /img/<kind>/<name>.png  generated images (posters, backdrops, stills, avatars, categories, people)
 *   /media/<key>.wav        a short generated audio stream per movie / episode, with its sidecar
 *   /media/<key>.vtt|.srt   subtitles (same path, extension replaced)
 *   the update's download path (a small generated package)
 * Every URL it hands out is built from the request's Host header, so it points back at this server.
 *
 * Start: mvn -B test-compile exec:java -Dexec.mainClass=stubserver.StubServer -Dexec.classpathScope=test
 *        [-Dexec.args="<port> <data file>"]   (defaults 8080 and stubs/data.json; binds 127.0.0.1 only)
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Pattern MEDIA = Pattern.compile("/media/((?:movie|episode)-\\d+)\\.(wav|vtt|srt)");
    private static final Pattern IMAGE = Pattern.compile("/img/([a-z]+)/([A-Za-z0-9_-]+)\\.png");
    private static final Set<String> IMAGE_KINDS = Set.of("poster", "backdrop", "still", "avatar", "category", "person");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private final Store store;
    private final Api api;
    private final Map<String, byte[]> audio = new ConcurrentHashMap<>();

    private StubServer(Store store) {
        this.store = store;
        this.api = new Api(store);
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with stubs/data.json; stop it with stop(0). */
    public static HttpServer start(int port) throws IOException {
        return start(port, Path.of("stubs/data.json"));
    }

    public static HttpServer start(int port, Path dataFile) throws IOException {
        StubServer stub = new StubServer(new Store(dataFile));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", stub::handle);
        // Daemon threads that end when idle, so a stopped server leaves nothing behind in a test JVM.
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/data.json");
        HttpServer server = start(port, data);
        System.out.println("Stub server on http://127.0.0.1:" + server.getAddress().getPort() + "/ with " + data);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
            if (path.startsWith("/api/")) {
                String[] segments = Arrays.stream(path.substring(5).split("/")).map(s -> URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8)).toArray(String[]::new);
                Headers h = ex.getRequestHeaders();
                Api.Reply reply = api.handle(new Api.Call(ex.getRequestMethod(), segments,
                        query(ex.getRequestURI().getRawQuery()), body(ex), h.getFirst("X-Session-Id"), h.getFirst("X-Profile-Id"), base));
                send(ex, reply.status(), "application/json; charset=utf-8", GSON.toJson(reply.body()).getBytes(StandardCharsets.UTF_8));
            } else if (ex.getRequestMethod().equals("GET") || ex.getRequestMethod().equals("HEAD")) {
                serveFile(ex, path);
            } else {
                send(ex, 405, "text/plain; charset=utf-8", "Método não permitido\n".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    GSON.toJson(Store.obj("success", false, "message", "Erro interno do servidor", "data", null))
                            .getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Media, subtitles, images and the update package; anything else is 404. */
    private void serveFile(HttpExchange ex, String path) throws IOException {
        Matcher m = MEDIA.matcher(path);
        if (m.matches() && store.mediaCaption(m.group(1)) != null) {
            String key = m.group(1), caption = store.mediaCaption(key);
            switch (m.group(2)) {
                case "wav" -> sendRange(ex, "audio/wav", audio.computeIfAbsent(key, Media::wav));
                case "vtt" -> send(ex, 200, "text/vtt; charset=utf-8", Media.vtt(caption).getBytes(StandardCharsets.UTF_8));
                default -> send(ex, 200, "application/x-subrip; charset=utf-8", Media.srt(caption).getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        m = IMAGE.matcher(path);
        if (m.matches() && IMAGE_KINDS.contains(m.group(1))) {
            int[] size = switch (m.group(1)) {
                case "poster" -> new int[] {160, 240};
                case "backdrop" -> new int[] {320, 180};
                case "still" -> new int[] {240, 135};
                default -> new int[] {128, 128};
            };
            send(ex, 200, "image/png", Media.png(path, size[0], size[1]));
            return;
        }
        byte[] update = store.updateFile(path);
        if (update != null) {
            send(ex, 200, "application/vnd.android.package-archive", update);
            return;
        }
        send(ex, 404, "text/plain; charset=utf-8", "Não encontrado\n".getBytes(StandardCharsets.UTF_8));
    }

    /** Honours a single "Range: bytes=a-b" so the player can seek. */
    private static void sendRange(HttpExchange ex, String type, byte[] all) throws IOException {
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        if (m == null || !m.matches() || (m.group(1).isEmpty() && m.group(2).isEmpty())) {
            send(ex, 200, type, all);
            return;
        }
        long start, end;
        if (m.group(1).isEmpty()) { // suffix: the last n bytes
            start = Math.max(0, all.length - Long.parseLong(m.group(2)));
            end = all.length - 1;
        } else {
            start = Long.parseLong(m.group(1));
            end = m.group(2).isEmpty() ? all.length - 1 : Math.min(all.length - 1, Long.parseLong(m.group(2)));
        }
        if (start >= all.length || start > end) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + all.length);
            send(ex, 416, type, new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + all.length);
        send(ex, 206, type, Arrays.copyOfRange(all, (int) start, (int) end + 1));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The request body as a JSON object, or null when there is none or it is not one. */
    private static JsonObject body(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (text.isBlank()) return null;
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) q.put(decode(pair), "");
            else q.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
        return q;
    }

    /** Form decoding: "+" is a space, as in a typed URL ("?q=entre+mares"). */
    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
