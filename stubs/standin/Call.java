/*
 * Part of the stand-in API server (see ApiServer): one request as the handlers read it.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Wraps one HTTP exchange and its already-read body for the route handlers. The query string is
 * decoded when the object is built, while the JSON body, the URL-encoded form and the multipart
 * parts are each parsed on first use and then cached. The param lookup tries query values, then
 * form fields, then members of the JSON body, so a query value wins over a JSON member of the same
 * name. The file names that partFileName reads are only filled in by parts(), so it gives null
 * until parts() has been called.
 */
public class Call {
    public final String method;
    public final String path;
    private final HttpExchange exchange;
    private final byte[] body;
    private final Map<String, List<String>> query;
    private Map<String, List<String>> form;
    private Map<String, byte[]> parts;
    private JsonElement json;

    Call(HttpExchange exchange, String path, byte[] body) {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod();
        this.path = path;
        this.body = body;
        this.query = decode(exchange.getRequestURI().getRawQuery());
    }

    /** The i-th segment of the path (0-based), e.g. the {uuid} of a/b/{uuid}/detail. */
    public String segment(int i) {
        return path.split("/")[i];
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The JSON body (JsonNull when there is none or it is not JSON). */
    public JsonElement json() {
        if (json == null) {
            try {
                json = body.length == 0 ? JsonNull.INSTANCE : new JsonParser().parse(bodyText());
            } catch (RuntimeException e) {
                json = JsonNull.INSTANCE;
            }
        }
        return json;
    }

    public JsonObject jsonObject() {
        return json().isJsonObject() ? json().getAsJsonObject() : new JsonObject();
    }

    /** The values of a query parameter, or of a form field (application/x-www-form-urlencoded). */
    public List<String> params(String name) {
        List<String> values = new ArrayList<>();
        if (query.containsKey(name)) {
            values.addAll(query.get(name));
        }
        if (form().containsKey(name)) {
            values.addAll(form().get(name));
        }
        return values;
    }

    /**
     * A request value by name: query parameter, form field, or member of the JSON body, in that order;
     * null when absent. JSON numbers and strings come back as text.
     */
    public String param(String name) {
        List<String> values = params(name);
        if (!values.isEmpty()) {
            return values.get(0);
        }
        JsonElement value = jsonObject().get(name);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** Like param, but a missing or empty value is a 400 error. */
    public String need(String name) {
        String value = param(name);
        if (value == null || value.isEmpty()) {
            throw new ApiServer.HttpError(400, "Required parameter '" + name + "' is not present");
        }
        return value;
    }

    public int intParam(String name, int otherwise) {
        String value = param(name);
        if (value == null || value.isEmpty()) {
            return otherwise;
        }
        return (int) Double.parseDouble(value);
    }

    private Map<String, List<String>> form() {
        if (form == null) {
            String type = String.valueOf(header("Content-Type"));
            form = type.startsWith("application/x-www-form-urlencoded")
                    ? decode(bodyText()) : new LinkedHashMap<String, List<String>>();
        }
        return form;
    }

    /** Parts of a multipart/form-data body by name. */
    public Map<String, byte[]> parts() {
        if (parts == null) {
            parts = new LinkedHashMap<>();
            String type = String.valueOf(header("Content-Type"));
            int b = type.indexOf("boundary=");
            if (type.startsWith("multipart/") && b >= 0) {
                splitParts(type.substring(b + 9).replace("\"", ""));
            }
        }
        return parts;
    }

    /** The file name given in a multipart part's header, or null. */
    public String partFileName(String name) {
        return fileNames.get(name);
    }

    private final Map<String, String> fileNames = new LinkedHashMap<>();

    private void splitParts(String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String chunk : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headEnd = chunk.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = chunk.substring(0, headEnd);
            String content = chunk.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attribute(head, "name");
            if (name != null) {
                parts.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                String file = attribute(head, "filename");
                if (file != null) {
                    fileNames.put(name, file);
                }
            }
        }
    }

    private static String attribute(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static Map<String, List<String>> decode(String raw) {
        Map<String, List<String>> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                key = URLDecoder.decode(key, "UTF-8");
                value = URLDecoder.decode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            List<String> values = map.get(key);
            if (values == null) {
                values = new ArrayList<>();
                map.put(key, values);
            }
            values.add(value);
        }
        return map;
    }
}
