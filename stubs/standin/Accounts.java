/*
 * Part of the stand-in API server (see ApiServer): users and their access tokens.
 * Users are seeded from standin/accounts.json; tokens are issued by uhouse/publics/getToken.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class Accounts {
    /** Seconds a token lives. */
    static final long TOKEN_LIFETIME = 7200;

    private final ApiServer server;
    /** users by unionId; each user is the JSON object the app receives as LoginResponse.data (plus phone, password) */
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** access token -> unionId and expiry (epoch ms) */
    private final Map<String, Object[]> tokens = new LinkedHashMap<>();

    Accounts(ApiServer server) {
        this.server = server;
        for (JsonElement user : ApiServer.seed("accounts").getAsJsonArray("users")) {
            JsonObject u = user.getAsJsonObject();
            users.put(u.get("unionId").getAsString(), u);
        }
    }

    void register() {
        server.route("uhouse/publics/getToken", this::getToken);
    }

    /** A token for the user named by the unionId header; an unknown unionId is refused. */
    private Object getToken(Call call) {
        String unionId = call.header("unionId");
        if (unionId == null || !users.containsKey(unionId)) {
            return ApiServer.uhouse(1, "用户不存在", null);
        }
        return ApiServer.uhouseOk(issueToken(unionId));
    }

    synchronized Map<String, Object> issueToken(String unionId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new Object[]{unionId, System.currentTimeMillis() + TOKEN_LIFETIME * 1000});
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("access_token", token);
        data.put("token_type", "bearer");
        data.put("expires_in", TOKEN_LIFETIME);
        return data;
    }

    /**
     * Gateway check on every request but getToken: a bearer token that this server did not issue, or that
     * has expired, is answered with code 900002 (the app then logs the user out).
     */
    synchronized void checkToken(Call call) {
        String auth = call.header("Authorization");
        if (auth == null || !auth.startsWith("Bearer ") || call.path.equals("uhouse/publics/getToken")) {
            return;
        }
        Object[] entry = tokens.get(auth.substring(7));
        if (entry == null || (Long) entry[1] < System.currentTimeMillis()) {
            throw new ApiServer.Answer(ApiServer.mall("900002", "登录已失效，请重新登录", null));
        }
    }

    /** A user by unionId, or null. */
    public synchronized JsonObject user(String unionId) {
        return users.get(unionId);
    }

    /** The user a request is made for: by its bearer token, else by its unionId header; null when none. */
    synchronized JsonObject user(Call call) {
        String auth = call.header("Authorization");
        if (auth != null && auth.startsWith("Bearer ")) {
            Object[] entry = tokens.get(auth.substring(7));
            if (entry != null) {
                return users.get((String) entry[0]);
            }
        }
        String unionId = call.header("unionId");
        return unionId == null ? null : users.get(unionId);
    }
}
