// Stand-in for the app's own backend, which can't be had: a small working replacement built on
// the JDK's HTTP server and Gson. It answers the paths the app calls, from data.json beside this
// folder and from state kept in memory for the run.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Replies are {"code":0,"err_msg":"","data":{...}}; a caller's error gets a non-zero code and its
 * err_msg. Start it with {@link #start(int)} (0 picks a free loopback port) or from the command
 * line: {@code java stubserver.StubServer [port]}.
 */
public class StubServer {

    /** Where data.json is looked for, relative to the project's root. */
    public static final String DATA_FILE = "stubs/server/data.json";

    interface Route {
        JsonElement answer(Call call) throws ServerError;
    }

    /** A caller's error: the reply carries this code and message. */
    static class ServerError extends Exception {
        final int code;

        ServerError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its path and its form and query fields. */
    static class Call {
        final String path;
        final Map<String, String> params;

        Call(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }

        String param(String name) {
            return params.get(name);
        }
    }

    private final HttpServer http;
    private final JsonObject data;
    private final Map<String, Route> routes = new HashMap<>();
    /** utoken issued at login → the user it stands for. */
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();

    private StubServer(HttpServer http, JsonObject data) {
        this.http = http;
        this.data = data;
        routes.put("c/s/sync", this::sync);
        routes.put("c/os/appMain", this::appMain);
        routes.put("c/os/getAdConfigure", call -> withAddress(data.getAsJsonObject("ad")));
        routes.put("c/msg/getMsgNumList", this::messageNumbers);
        http.createContext("/", this::serve);
        http.createContext("/files/", this::file);
    }

    public static StubServer start(int port) throws IOException {
        JsonObject data;
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(DATA_FILE)), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        StubServer server = new StubServer(http, data);
        http.start();
        return server;
    }

    /** The address the app is pointed at, e.g. http://127.0.0.1:4567 (no trailing slash). */
    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        Route route = routes.get(path);
        if (route == null) {
            send(exchange, 404, "text/plain", "no such path".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject reply = new JsonObject();
        try {
            String token = params.get("utoken");
            if (token != null && !sessions.containsKey(token)) {
                throw new ServerError(110000, "登录已失效，请重新登录");
            }
            JsonElement answer = route.answer(new Call(path, params));
            reply.addProperty("code", 0);
            reply.addProperty("err_msg", "");
            reply.add("data", answer == null ? new JsonObject() : answer);
        } catch (ServerError e) {
            reply.addProperty("code", e.code);
            reply.addProperty("err_msg", e.getMessage());
        }
        send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The sync index: every item with type 0, keys and timestamps with type 1, chosen keys in full. */
    private JsonElement sync(Call call) {
        JsonArray items = new JsonArray();
        String keys = call.param("key");
        for (JsonElement element : data.getAsJsonArray("sync")) {
            JsonObject item = withAddress(element.getAsJsonObject());
            String key = item.get("key").getAsString();
            if (keys != null) {
                if (("," + keys + ",").contains("," + key + ",")) {
                    items.add(item);
                }
            } else if ("1".equals(call.param("type"))) {
                JsonObject stamp = new JsonObject();
                stamp.add("key", item.get("key"));
                stamp.add("timestamp", item.get("timestamp"));
                items.add(stamp);
            } else {
                items.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("itemlist", items);
        return answer;
    }

    /** The home tab: the course grid and the episodes with the caller's progress. */
    private JsonElement appMain(Call call) {
        JsonObject home = withAddress(data.getAsJsonObject("home"));
        JsonObject episodes = new JsonObject();
        episodes.add("intro", home.remove("intro"));
        JsonArray list = new JsonArray();
        for (JsonElement episode : data.getAsJsonArray("episodes")) {
            list.add(withAddress(episode.getAsJsonObject()));
        }
        episodes.add("list", list);
        home.add("episode_list", episodes);
        return home;
    }

    /**
     * Unread counts per category: the messages newer than the last id the caller has seen
     * (sys_id, report_id, comment_id, like_id, follow_id). System notices are everyone's; the
     * others belong to the logged-in user, and only the categories asked for are counted.
     */
    private JsonElement messageNumbers(Call call) {
        JsonObject user = sessions.get(String.valueOf(call.param("utoken")));
        JsonObject counts = new JsonObject();
        for (String category : new String[]{"sys", "report", "comment", "like", "follow"}) {
            String lastSeen = call.param(category + "_id");
            if (lastSeen == null) {
                continue;
            }
            int unread = 0;
            for (JsonElement element : data.getAsJsonArray("messages")) {
                JsonObject message = element.getAsJsonObject();
                boolean mine = message.has("user_id")
                        ? user != null && message.get("user_id").getAsString().equals(user.get("user_id").getAsString())
                        : true;
                if (category.equals(message.get("category").getAsString()) && mine
                        && message.get("id").getAsLong() > Long.parseLong(lastSeen)) {
                    unread++;
                }
            }
            JsonObject number = new JsonObject();
            number.addProperty("num", String.valueOf(unread));
            counts.add(category, number);
        }
        JsonObject answer = new JsonObject();
        answer.add("msg_list", counts);
        return answer;
    }

    /** Pictures the data names under /files/: a small image in a colour of its own, made here. */
    private void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath();
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.9f));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    /** A copy of the value with "{server}" in its strings replaced by this server's address. */
    private JsonObject withAddress(JsonObject value) {
        return JsonParser.parseString(value.toString().replace("{server}", address())).getAsJsonObject();
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                    // a malformed pair is left out
                }
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server at " + server.address());
    }
}
