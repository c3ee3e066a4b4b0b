/*
 * Stand-in for the app's API server (https://www.rental-api.example/ and the upload host), which can't be had
 * here. A small HTTP server on 127.0.0.1 that answers the app's NetAPI paths from in-memory state seeded from
 * the JSON files beside it (standin/*.json), computing each answer from the request and that state.
 * Start it alone with `main` (port as the first argument), or in-process with ApiServer.start(0).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public class ApiServer {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** What a route does with a request: returns the body to send (turned into JSON). */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** Thrown by a handler for an HTTP error; sent as an error body {status, error, message, path}. */
    public static class HttpError extends RuntimeException {
        final int status;

        public HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** Thrown by a handler to answer at once with the given body (e.g. an envelope with an error code). */
    public static class Answer extends RuntimeException {
        final Object body;

        public Answer(Object body) {
            super(String.valueOf(body));
            this.body = body;
        }
    }

    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private HttpServer http;

    public Accounts accounts;
    public Houses houses;
    public Lettings lettings;
    public Tenancy tenancy;
    public Mall mall;
    public Cart cart;
    public Orders orders;

    private ApiServer() {
        reset();
    }

    /** Forgets all state: every part is seeded afresh. */
    public synchronized void reset() {
        routes.clear();
        Accounts previous = accounts;
        accounts = new Accounts(this);
        if (previous != null) {
            // tokens already handed out stay valid, as on a server that keeps its sessions
            accounts.keepTokens(previous);
        }
        houses = new Houses(this);
        lettings = new Lettings(this);
        tenancy = new Tenancy(this);
        mall = new Mall(this);
        cart = new Cart(this);
        orders = new Orders(this);
        accounts.register();
        houses.register();
        lettings.register();
        tenancy.register();
        mall.register();
        cart.register();
        orders.register();
    }

    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::serve);
        server.http.setExecutor(Executors.newCachedThreadPool());
        server.http.start();
        log("stand-in API server on " + server.url());
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    /** Base URL for the app's `uhouse.api` setting. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Registers a handler for a path (no leading slash). A segment "*" matches any one segment;
     * Call.segment(i) reads it.
     */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Reads a seed file standin/NAME.json from the class path. */
    public static JsonObject seed(String name) {
        InputStream in = ApiServer.class.getResourceAsStream("/standin/" + name + ".json");
        if (in == null) {
            throw new IllegalStateException("no seed standin/" + name + ".json");
        }
        return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public static void log(String line) {
        System.out.println("[stand-in] " + line);
    }

    // ---- envelopes ----

    /** Rental services (uhouse/...): code 0 is success. */
    public static Map<String, Object> uhouse(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    public static Map<String, Object> uhouseOk(Object data) {
        return uhouse(0, "成功", data);
    }

    /** Mall services: code "200" is success. */
    public static Map<String, Object> mall(String code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("data", data);
        return m;
    }

    public static Map<String, Object> mallOk(Object data) {
        return mall("200", "成功", data);
    }

    // ---- helpers of the parts ----

    /** Refuses a wrong request at once with the mall envelope's error code and a message. */
    static <T> T refuse(String message) {
        throw new Answer(mall("400", message, null));
    }

    /** A user's list in a per-user map, made empty on first use. */
    static <T> List<T> listOf(Map<String, List<T>> byUser, String unionId) {
        List<T> list = byUser.get(unionId);
        if (list == null) {
            list = new ArrayList<>();
            byUser.put(unionId, list);
        }
        return list;
    }

    /** Deep copies, so an answer never shares objects with the state. */
    static List<JsonObject> copies(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            out.add(o.deepCopy());
        }
        return out;
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** A member as text, or null when absent. */
    static String text(JsonObject o, String name) {
        JsonElement v = o.get(name);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    /** A member as text, or "" when absent. */
    static String str(JsonObject o, String name) {
        String s = text(o, name);
        return s == null ? "" : s;
    }

    static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    /** A mainland mobile number: 11 digits from 13 to 19. */
    static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** Nicknames are kept URL-encoded, as the app decodes them; Alipay's order string encodes its values. */
    static String urlEncoded(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The mall envelope with its message also under "msg", as the login and payment answers are read. */
    static Map<String, Object> mallWithMsg(String code, String message, Object data) {
        Map<String, Object> answer = mall(code, message, data);
        answer.put("msg", message);
        return answer;
    }

    /** A map of name, value pairs in order. */
    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }

    // ---- serving ----

    private Handler find(String path, Call call) {
        Handler exact = routes.get(path);
        if (exact != null) {
            return exact;
        }
        String[] parts = path.split("/");
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String[] pattern = e.getKey().split("/");
            if (pattern.length != parts.length) {
                continue;
            }
            boolean match = true;
            for (int i = 0; i < parts.length && match; i++) {
                match = pattern[i].equals("*") || pattern[i].equals(parts[i]);
            }
            if (match) {
                return e.getValue();
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        int status = 200;
        Object body;
        try {
            Call call = new Call(exchange, path, readAll(exchange.getRequestBody()));
            Handler handler = find(path, call);
            if (handler == null) {
                throw new HttpError(404, "No handler for /" + path);
            }
            accounts.checkToken(call);
            body = handler.handle(call);
            log(exchange.getRequestMethod() + " /" + path + " -> 200");
        } catch (Answer a) {
            body = a.body;
            log(exchange.getRequestMethod() + " /" + path + " -> " + a.getMessage());
        } catch (HttpError e) {
            status = e.status;
            body = error(status, e.getMessage(), path);
            log(exchange.getRequestMethod() + " /" + path + " -> " + status + " " + e.getMessage());
        } catch (Exception e) {
            status = 500;
            body = error(status, String.valueOf(e), path);
            log(exchange.getRequestMethod() + " /" + path + " -> 500 " + e);
            e.printStackTrace();
        }
        byte[] bytes = (body instanceof JsonElement ? body.toString() : GSON.toJson(body)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, Object> error(int status, String message, String path) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("error", status == 404 ? "Not Found" : status == 400 ? "Bad Request" : "Error");
        m.put("message", message);
        m.put("path", "/" + path);
        return m;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
