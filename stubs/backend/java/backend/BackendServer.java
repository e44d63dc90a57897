// Stands in for the app's backend, video API, Firebase REST and store servers: serves stubs/backend/data on 127.0.0.1.
package backend;

import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint.AllAdsKeyPlace;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * One JDK HttpServer answering every path of the HTTP API the app calls from the data files
 * in stubs/backend/data (relative to the project dir). The literal {base} in a data file is served
 * as base().
 */
public class BackendServer {

    static final File DATA = new File("stubs/backend/data");
    static final int PAGE_SIZE = 15;
    static final String[] VIDEO_FIELDS = {"id", "name", "view_counter", "thumb", "video"};

    private final HttpServer server;
    /** One shuffle order per server, so the pages of a "random" list do not overlap. */
    private final long randomSeed = System.nanoTime();

    private BackendServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on 127.0.0.1 at port (0 = any free port). */
    public static BackendServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        BackendServer backend = new BackendServer(http);
        http.createContext("/", backend::handle);
        http.start();
        return backend;
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Points the app's settings (README, "Settings") at this server. */
    public void pointAppHere() {
        AllAdsKeyPlace.BaseURL = base() + "/api/";
        AllAdsKeyPlace.rate_url = base() + "/store/apps/details?id=";
        com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo.newwebapi.ApiClient.BASE_URL = base() + "/video/";
        System.setProperty("firebase.url", base() + "/firebase");
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println(backend.base());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        try {
            if (path.equals("/api/app_data")) {
                JsonElement data = json("app_data.json").getAsJsonObject().get(q.getOrDefault("app_package", ""));
                JsonObject out = new JsonObject();
                out.addProperty("status", data == null ? "false" : "true");
                if (data != null) out.add("data", data);
                send(ex, 200, "application/json", out.toString());
            } else if (path.startsWith("/firebase/db/") && path.endsWith(".json")) {
                // Any request method just reads the stored node, and nothing is ever written.
                // Query options such as shallow or orderBy are ignored. Firebase's REST API,
                // unlike this stub, writes on PUT, POST, PATCH and DELETE and applies those
                // options.
                JsonElement node = json("firebase.json").getAsJsonObject().get("db");
                for (String seg : path.substring(13, path.length() - 5).split("/")) {
                    if (!seg.isEmpty() && node != null) node = child(node, seg);
                }
                send(ex, 200, "application/json", node == null ? "null" : node.toString());
            } else if (path.equals("/firebase/remoteconfig.json")) {
                send(ex, 200, "application/json", json("firebase.json").getAsJsonObject().get("remoteconfig").toString());
            } else if (path.equals("/offers")) {
                send(ex, 200, "application/json", text("offers.json"));
            } else if (path.equals("/video/categories")) {
                send(ex, 200, "application/json", ok(json("videos.json").getAsJsonObject().get("categories")));
            } else if (path.equals("/video/videos")) {
                send(ex, 200, "application/json", ok(videos(q)));
            } else if (path.startsWith("/media/") || path.startsWith("/pages/")) {
                sendFile(ex, path.substring(1));
            } else if (path.equals("/store/apps/details")) {
                JsonElement version = json("store.json").getAsJsonObject().get(q.getOrDefault("id", ""));
                if (version == null) {
                    send(ex, 404, "text/html", "<html><body>Not found</body></html>");
                } else {
                    send(ex, 200, "text/html", "<html><body><div>Current Version <span itemprop=\"softwareVersion\">"
                            + version.getAsString() + "</span></div></body></html>");
                }
            } else {
                send(ex, 404, "text/plain", "Not found");
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    /** The videos of category_id in lang (empty = all), ordered by type, page N of PAGE_SIZE. */
    private JsonArray videos(Map<String, String> q) throws IOException {
        int category = intParam(q, "category_id", 0);
        int page = Math.max(1, intParam(q, "page", 1));
        String lang = q.getOrDefault("lang", "");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : json("videos.json").getAsJsonObject().getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("category_id").getAsInt() == category && (lang.isEmpty() || lang.equals(v.get("lang").getAsString()))) {
                list.add(v);
            }
        }
        String type = q.getOrDefault("type", "");
        if (type.equals("latest")) {
            list.sort(Comparator.comparing((JsonObject v) -> v.get("date").getAsString()).reversed());
        } else if (type.equals("popular")) {
            list.sort(Comparator.comparingLong((JsonObject v) -> Long.parseLong(v.get("view_counter").getAsString())).reversed());
        } else if (type.equals("random")) {
            Collections.shuffle(list, new Random(randomSeed));
        }
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) {
            JsonObject row = new JsonObject();
            for (String field : VIDEO_FIELDS) row.add(field, list.get(i).get(field));
            out.add(row);
        }
        return out;
    }

    private static JsonElement child(JsonElement node, String seg) {
        if (node.isJsonObject()) return node.getAsJsonObject().get(seg);
        if (node.isJsonArray() && seg.matches("\\d+") && Integer.parseInt(seg) < node.getAsJsonArray().size()) {
            return node.getAsJsonArray().get(Integer.parseInt(seg));
        }
        return null;
    }

    private static String ok(JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("status", "true");
        out.add("data", data);
        return out.toString();
    }

    private String text(String name) throws IOException {
        return new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8).replace("{base}", base());
    }

    private JsonElement json(String name) throws IOException {
        return JsonParser.parseString(text(name));
    }

    private static int intParam(Map<String, String> q, String name, int def) {
        try {
            return Integer.parseInt(q.get(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            q.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    /** Serves media/<file> or pages/<file> as they are; only plain file names, 404 otherwise. */
    private static void sendFile(HttpExchange ex, String rel) throws IOException {
        String name = rel.substring(rel.indexOf('/') + 1);
        File file = new File(DATA, rel);
        if (name.isEmpty() || name.contains("/") || name.startsWith(".") || !file.isFile()) {
            send(ex, 404, "text/plain", "Not found");
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4" : "text/html";
        send(ex, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
