// Stand-in for the app's own backend, which can't be had: a small working replacement built on
// the JDK's HTTP server and Gson. It answers the paths the app calls, from the data files in
// stubs/server/data/ and from state kept in memory for the run. Each part of the app (account,
// home, lessons, square, ...) has its routes in a class of its own beside this one.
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
import java.util.List;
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

    /** Where each part's data file, <part>.json, is looked for, relative to the project's root. */
    public static final String DATA_DIR = "stubs/server/data/";

    interface Route {
        JsonElement answer(Call call) throws ServerError;
    }

    /** A path answered with a picture: the route names what it shows; each name has its own colour. */
    interface PictureRoute {
        String answer(Call call) throws ServerError;
    }

    /** A web page under /pages/ that the app's web view opens: its HTML. */
    interface Page {
        String html(Call call) throws ServerError, Redirect;
    }

    /** Sends the browser on to another address (HTTP 302). */
    static class Redirect extends Exception {
        Redirect(String location) {
            super(location);
        }
    }

    /** A caller's error: the reply carries this code and message. */
    static class ServerError extends Exception {
        final int code;

        ServerError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its path, its form and query fields and the files a multipart form sent. */
    static class Call {
        final String path;
        final Map<String, String> params;
        final Map<String, byte[]> files = new HashMap<>();

        Call(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }

        String param(String name) {
            return params.get(name);
        }
    }

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    private final Map<String, PictureRoute> pictures = new HashMap<>();
    private boolean holding;
    /** utoken issued at login → the user it stands for. */
    final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    /** user_id → the user's record; the account part fills and changes it. */
    final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /** Files a part serves under /files/: name → {content type, bytes}. */
    private final Map<String, Object[]> files = new ConcurrentHashMap<>();
    private volatile boolean unavailable;
    final Account account;
    final Upload upload;
    final Square square;
    final Resources resources;
    final Share share;
    final Shop shop;
    final Payments payments;
    final Messages messages;
    final Profiles profiles;
    final Lessons lessons;
    /** path → how many calls it has had. */
    private final Map<String, Integer> calls = new ConcurrentHashMap<>();
    final Reading reading;

    private StubServer(HttpServer http) throws IOException {
        this.http = http;
        account = new Account(this);
        new Home(this);
        messages = new Messages(this);
        profiles = new Profiles(this);
        upload = new Upload(this);
        square = new Square(this);
        resources = new Resources(this);
        share = new Share(this);
        new Pages(this);
        shop = new Shop(this);
        payments = new Payments(this);
        lessons = new Lessons(this);
        reading = new Reading(this);
        new Courses(this);
        http.createContext("/", this::serve);
        http.createContext("/files/", this::file);
        http.createContext("/pages/", this::page);
    }

    public static StubServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        StubServer server = new StubServer(http);
        http.start();
        return server;
    }

    /** The verification code last sent to the number, as the phone's SMS inbox would hold it. */
    public String codeSentTo(String mobile) {
        return account.codeSentTo(mobile);
    }

    /** The file uploaded under this MD5, or null. */
    public byte[] uploaded(String md5) {
        return upload.uploaded.get(md5);
    }

    /** The square's feed as stored (likes, comments, content), or null once deleted. */
    public JsonObject feed(String fid) {
        return square.feed(fid);
    }

    /** The square's newest feed as stored. */
    public JsonObject newestFeed() {
        return square.newest().get(0);
    }

    /** The resource ids the user added to favourites, the newest last. */
    public java.util.List<String> favourites(String userId) {
        return new java.util.ArrayList<>(resources.favourites.getOrDefault(userId, java.util.Collections.emptySet()));
    }

    /** How many shares of the item the app has reported. */
    public int shareCount(String shareType, String relatedId) {
        return share.counts.getOrDefault(shareType + "/" + relatedId, 0);
    }

    /** How many calls the path has had. */
    public int calls(String path) {
        return calls.getOrDefault(path, 0);
    }

    /** The orders the user has made (each a copy), oldest first. */
    public java.util.List<JsonObject> orders(String userId) {
        java.util.List<JsonObject> copies = new java.util.ArrayList<>();
        payments.orders(userId).forEach(order -> copies.add(order.deepCopy()));
        return copies;
    }

    /** The user's readings (record_id, sub_cs_id, audio_list, ...), oldest first. */
    public java.util.List<JsonObject> readingsOf(String userId) {
        return reading.readingsOf(userId);
    }

    public int flowersOf(String userId) {
        return reading.flowersOf(userId);
    }

    /** While true, every call is answered 503 (Service Unavailable), as a gateway does when the server is down. */
    public void unavailable(boolean down) {
        unavailable = down;
    }

    /** The share images served so far, "path user_id" each, in the order asked. */
    public java.util.List<String> sharedImages() {
        return profiles.shared;
    }

    /** The ids the user follows. */
    public java.util.List<String> followed(String userId) {
        return profiles.followed(userId);
    }

    /** How many messages of the category (comment, like, follow, report, sys) the user has. */
    public int messagesFor(String userId, String category) {
        return messages.of(users.get(userId), category).size();
    }

    /** The pushes opened so far, "batch_id user_id" each. */
    public java.util.List<String> pushesOpened() {
        return messages.opened;
    }

    /** Ends a session as the server does when the login has run out. */
    public void endSession(String utoken) {
        sessions.remove(utoken);
    }

    /**
     * Holds every reply until released, as a slow network would: a phone draws a new screen's
     * first frame before the replies to the requests its onCreate sent can come.
     */
    public synchronized void holdReplies(boolean hold) {
        holding = hold;
        notifyAll();
    }

    private synchronized void awaitRelease() throws IOException {
        try {
            while (holding) {
                wait();
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    /** Where a page after last_id starts: the index after the item whose field holds it (0 when none). */
    static int after(List<? extends JsonElement> items, String field, String lastId) {
        for (int i = 0; lastId != null && i < items.size(); i++) {
            if (items.get(i).getAsJsonObject().get(field).getAsString().equals(lastId)) {
                return i + 1;
            }
        }
        return 0;
    }

    /** Serves a path from now on. */
    void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Serves a path with a picture from now on; a caller's error gets the JSON error reply. */
    void picture(String path, PictureRoute route) {
        pictures.put(path, route);
    }

    /** Serves a web page under /pages/ from now on. */
    void page(String name, Page page) {
        pages.put(name, page);
    }

    /** A part's data file, with "{server}" in its strings replaced by this server's address. */
    JsonObject data(String part) throws IOException {
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(DATA_DIR + part + ".json")), StandardCharsets.UTF_8)) {
            return withAddress(JsonParser.parseReader(in).getAsJsonObject());
        }
    }

    /** The logged-in user the call's utoken stands for, or null when it carries none. */
    JsonObject user(Call call) {
        String token = call.param("utoken");
        return token == null ? null : sessions.get(token);
    }

    /** The logged-in user; a call without one is refused as the server refuses it. */
    JsonObject loggedIn(Call call) throws ServerError {
        JsonObject user = user(call);
        if (user == null) {
            throw new ServerError(110000, "请先登录");
        }
        return user;
    }

    /** The address the app is pointed at, e.g. http://127.0.0.1:4567 (no trailing slash). */
    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        awaitRelease();
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, byte[]> files = new HashMap<>();
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        Route route = routes.get(path);
        PictureRoute picture = pictures.get(path);
        if (picture != null) {
            route = call -> {
                throw new PictureReady(picture.answer(call));
            };
        }
        calls.merge(path, 1, Integer::sum);
        if (unavailable) {
            send(exchange, 503, "text/html", "<html><body>503 Service Unavailable</body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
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
            Call call = new Call(path, params);
            call.files.putAll(files);
            JsonElement answer = route.answer(call);
            reply.addProperty("code", 0);
            reply.addProperty("err_msg", "");
            reply.add("data", answer == null ? new JsonObject() : answer);
        } catch (PictureReady ready) {
            send(exchange, 200, "image/png", picture(ready.getMessage()));
            return;
        } catch (ServerError e) {
            reply.addProperty("code", e.code);
            reply.addProperty("err_msg", e.getMessage());
        }
        send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A page under /pages/: its HTML, a redirect, or a caller's error as a plain 400 page. */
    private void page(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        String name = exchange.getRequestURI().getPath().substring("/pages/".length());
        Page page = pages.get(name);
        if (page == null) {
            send(exchange, 404, "text/plain", "no such page".getBytes(StandardCharsets.UTF_8));
            return;
        }
        try {
            String html = page.html(new Call(name, params));
            send(exchange, 200, "text/html; charset=utf-8", html.replace("{server}", address()).getBytes(StandardCharsets.UTF_8));
        } catch (Redirect e) {
            exchange.getResponseHeaders().set("Location", e.getMessage());
            send(exchange, 302, "text/plain", new byte[0]);
        } catch (ServerError e) {
            send(exchange, 400, "text/plain; charset=utf-8", e.getMessage().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Serves the bytes under /files/name from now on (audio, video, packages a part makes). */
    void file(String name, String type, byte[] body) {
        files.put(name, new Object[]{type, body});
    }

    /**
     * Files under /files/: what a part put there, else for a picture's name (.png, .jpg) a small
     * image in a colour of its own, made here; any other name is not found.
     */
    private void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath();
        Object[] stored = files.get(name.substring("/files/".length()));
        if (stored != null) {
            send(exchange, 200, (String) stored[0], (byte[]) stored[1]);
            return;
        }
        if (!name.matches(".*\\.(png|jpg)")) {
            send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "image/png", picture(name));
    }

    /** A small PNG in a colour of the name's own. */
    private static byte[] picture(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.9f));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** Carries a picture route's answer out of the JSON reply. */
    private static class PictureReady extends ServerError {
        PictureReady(String name) {
            super(0, name);
        }
    }

    /** A copy of the value with "{server}" in its strings replaced by this server's address. */
    JsonObject withAddress(JsonObject value) {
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

    /** A multipart form: its text fields into params, its file fields (those with a filename) into files. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (end < 0 || !name.find() || name.start() > end) {
                continue;
            }
            String content = part.substring(end + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, end).contains("filename=")) {
                files.put(name.group(1), bytes);
            } else {
                params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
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
