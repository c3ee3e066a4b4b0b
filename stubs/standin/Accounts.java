/*
 * Part of the stand-in API server (see ApiServer): users, their access tokens, the SMS gateway, uploads and
 * distributor (shop) accounts.
 * Users are seeded from standin/accounts.json; tokens are issued by uhouse/publics/getToken.
 * WeChat sign-in: the code the WeChat stand-in hands the app names the WeChat account it was issued for
 * ("wxcode.<unionid>.<nonce>", see com.tencent.mm.opensdk.openapi.WXAPIFactory); this server plays WeChat's
 * part of swapping a code (once) for that unionid. The SMS gateway keeps the last code sent to each phone
 * (smsCode(phone)) and prints it to the log.
 */
package standin;

import static standin.ApiServer.MOBILE;
import static standin.ApiServer.mallWithMsg;
import static standin.ApiServer.text;
import static standin.ApiServer.urlEncoded;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Accounts {
    /** Seconds a token lives. */
    static final long TOKEN_LIFETIME = 7200;

    private static final Pattern WECHAT_CODE = Pattern.compile("^wxcode\\.([^.]+)\\.[0-9a-f]+$");

    private final ApiServer server;
    /** users by unionId; each user is the JSON object the app receives as LoginResponse.data (plus phone, password) */
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** access token -> unionId and expiry (epoch ms) */
    private final Map<String, Object[]> tokens = new LinkedHashMap<>();
    /** the last SMS code sent to each phone, until it is used */
    private final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** WeChat codes already swapped (a code is good once) */
    private final Set<String> usedWechatCodes = new HashSet<>();
    /** users (by userUuid) whose SMS code checkCode accepted, until they set a new password */
    private final Set<String> verifiedForReset = new HashSet<>();
    /** uploaded files by the address upload answered */
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();
    /** distributor accounts saved by saveDistributorAccount (the RegisterBean as sent) */
    public final List<JsonObject> distributorAccounts = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    Accounts(ApiServer server) {
        this.server = server;
        for (JsonElement user : ApiServer.seed("accounts").getAsJsonArray("users")) {
            JsonObject u = user.getAsJsonObject();
            users.put(u.get("unionId").getAsString(), u);
        }
    }

    void register() {
        server.route("uhouse/publics/getToken", this::getToken);
        server.route("uhouse/publics/saveUserByMobile", this::saveUserByMobile);
        server.route("uhouse/publics/sendCodeMessage", this::sendCodeMessage);
        server.route("uhouse/publics/bindUser", this::bindUser);
        server.route("uhouse-server-user/v1/login/mallLogin", this::mallLogin);
        server.route("uhouse-server-user/v1/login/logout", this::logout);
        server.route("uhouse-server-user/v1/user/getPhoneCode", this::getPhoneCode);
        server.route("uhouse-server-user/v1/user/checkCode", this::checkCode);
        server.route("uhouse-server-user/v1/user/updateUserForgetPass", this::updateUserForgetPass);
        server.route("uhouse-server-user/v1/user/updateUserPass", this::updateUserPass);
        server.route("uhouse-server-user/v1/user/saveDistributorAccount", this::saveDistributorAccount);
        server.route("v1/upload", this::upload);
    }

    /** Takes over the tokens another instance issued. */
    synchronized void keepTokens(Accounts other) {
        tokens.putAll(other.tokens);
    }

    // ---- WeChat sign-in, tokens ----

    /** A token for the user named by the unionId header; an unknown unionId is refused. */
    private synchronized Object getToken(Call call) {
        String unionId = call.header("unionId");
        if (unionId == null || !users.containsKey(unionId)) {
            return ApiServer.uhouse(1, "用户不存在", null);
        }
        return ApiServer.uhouseOk(issueToken(unionId));
    }

    /**
     * pub/saveUserByMobile {code}: the WeChat account of the code becomes a user. One never seen before is
     * saved unbound (bindStatus 0); a known one is answered as it is (bound once a phone was bound).
     */
    private synchronized Object saveUserByMobile(Call call) {
        String code = call.need("code");
        Matcher m = WECHAT_CODE.matcher(code);
        if (!m.matches()) {
            return ApiServer.uhouse(1, "微信授权码无效", null);
        }
        if (!usedWechatCodes.add(code)) {
            return ApiServer.uhouse(1, "微信授权码已使用", null);
        }
        String unionId = m.group(1);
        JsonObject user = users.get(unionId);
        if (user == null) {
            user = newUser(unionId, 0, urlEncoded("微信用户"));
            user.addProperty("mobileOpenId", "openid-" + UUID.randomUUID().toString().replace("-", ""));
            ApiServer.log("new WeChat user " + unionId);
        }
        return ApiServer.uhouseOk(view(user));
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

    // ---- SMS gateway ----

    /** The last SMS code the gateway sent to a phone and that is not used yet, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    private String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        ApiServer.log("SMS to " + phone + ": 验证码 " + code);
        return code;
    }

    /** True (and the code is used up) when it is the one last sent to the phone. */
    private boolean takeSmsCode(String phone, String code) {
        if (code != null && code.equals(smsCodes.get(phone))) {
            smsCodes.remove(phone);
            return true;
        }
        return false;
    }

    /** pub/sendCodeMessage {phone}: texts a code to the phone. */
    private synchronized Object sendCodeMessage(Call call) {
        String phone = call.need("phone");
        if (!MOBILE.matcher(phone).matches()) {
            return ApiServer.uhouse(1, "手机号格式不正确", null);
        }
        sendSms(phone);
        return ApiServer.uhouse(0, "验证码已发送", null);
    }

    /** usr/user/getPhoneCode (form phoneNums): texts a code to the phone. */
    private synchronized Object getPhoneCode(Call call) {
        String phone = call.need("phoneNums");
        if (!MOBILE.matcher(phone).matches()) {
            return ApiServer.mall("400", "手机号格式不正确", null);
        }
        sendSms(phone);
        return ApiServer.mall("200", "验证码已发送", null);
    }

    // ---- phone binding, password login ----

    /**
     * pub/bindUser {phone, code, password}: binds the phone, with the SMS code sent to it, and a password to
     * the WeChat user of the request. A request made for no user registers a new one by phone.
     * The answer's user is where BindWecharBean reads it (beside code and msg).
     */
    private synchronized Object bindUser(Call call) {
        String phone = call.need("phone");
        String code = call.need("code");
        String password = call.need("password");
        JsonObject user = user(call);
        JsonObject owner = byPhone(phone);
        if (owner != null && owner != user) {
            return ApiServer.uhouse(1, "该手机号已绑定其他账号", null);
        }
        if (password.length() < 6 || password.length() > 18) {
            return ApiServer.uhouse(1, "密码长度为6-18位", null);
        }
        if (!takeSmsCode(phone, code)) {
            return ApiServer.uhouse(1, "验证码错误", null);
        }
        if (user == null) {
            user = newUser("union-" + UUID.randomUUID().toString().replace("-", ""), 1, urlEncoded(phone));
        }
        user.addProperty("phone", phone);
        user.addProperty("password", password);
        user.addProperty("bindStatus", 1);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 0);
        answer.put("msg", "绑定成功");
        answer.put("user", view(user));
        return answer;
    }

    /**
     * usr/login/mallLogin (VerifyBean {username, password, ...}): the user with that phone and password.
     * Mall envelope; its text is also under "msg", where LoginPresenter reads the refusal.
     */
    private synchronized Object mallLogin(Call call) {
        String phone = call.need("username");
        String password = call.need("password");
        JsonObject user = byPhone(phone);
        if (user == null || !password.equals(text(user, "password"))) {
            return mallWithMsg("400", "用户名或密码错误", null);
        }
        return mallWithMsg("200", "登录成功", view(user));
    }

    /** usr/login/logout (form username): ends the sessions (tokens) of the request's user. */
    private synchronized Object logout(Call call) {
        JsonObject user = user(call);
        if (user != null) {
            String unionId = user.get("unionId").getAsString();
            for (Iterator<Object[]> it = tokens.values().iterator(); it.hasNext(); ) {
                if (unionId.equals(it.next()[0])) {
                    it.remove();
                }
            }
        }
        return ApiServer.mall("200", "已退出登录", null);
    }

    // ---- forgotten and changed passwords ----

    /** usr/user/checkCode (form phoneNums, code): the SMS code of a registered phone gives its user's uuid. */
    private synchronized Object checkCode(Call call) {
        String phone = call.need("phoneNums");
        String code = call.need("code");
        JsonObject user = byPhone(phone);
        if (user == null) {
            return ApiServer.mall("400", "该手机号未注册", null);
        }
        if (!takeSmsCode(phone, code)) {
            return ApiServer.mall("400", "验证码错误", null);
        }
        String userUuid = user.get("unionId").getAsString();
        verifiedForReset.add(userUuid);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userUuid", userUuid);
        return ApiServer.mallOk(data);
    }

    /** usr/user/updateUserForgetPass (form userUuid, passWord): only after checkCode accepted that user's code. */
    private synchronized Object updateUserForgetPass(Call call) {
        String userUuid = call.need("userUuid");
        String password = call.need("passWord");
        JsonObject user = users.get(userUuid);
        if (user == null || !verifiedForReset.contains(userUuid)) {
            return ApiServer.mall("400", "请先验证手机号", null);
        }
        if (password.length() < 6) {
            return ApiServer.mall("400", "密码长度不能少于6位", null);
        }
        verifiedForReset.remove(userUuid);
        user.addProperty("password", password);
        return ApiServer.mall("200", "密码已重置", null);
    }

    /** usr/user/updateUserPass (form passWord, oldPassWord): the request's user, with the right old password. */
    private synchronized Object updateUserPass(Call call) {
        String password = call.need("passWord");
        String oldPassword = call.need("oldPassWord");
        JsonObject user = user(call);
        if (user == null) {
            return ApiServer.mall("401", "请先登录", null);
        }
        if (!oldPassword.equals(text(user, "password"))) {
            return ApiServer.mall("400", "原密码错误", null);
        }
        if (password.length() < 6) {
            return ApiServer.mall("400", "密码长度不能少于6位", null);
        }
        user.addProperty("password", password);
        return ApiServer.mall("200", "密码已修改", null);
    }

    // ---- uploads, distributor accounts ----

    /**
     * Upload host v1/upload (multipart imageType, need, image): stores the image and answers its address
     * (a path without host, as UploadBean's mobile_url).
     */
    private synchronized Object upload(Call call) {
        byte[] image = call.parts().get("image");
        if (image == null || image.length == 0) {
            return ApiServer.mall("400", "没有图片", null);
        }
        byte[] type = call.parts().get("imageType");
        String folder = type == null ? "files" : new String(type, java.nio.charset.StandardCharsets.UTF_8).toLowerCase();
        String name = call.partFileName("image");
        String extension = name != null && name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "";
        String path = "/upload/" + folder + "/" + UUID.randomUUID().toString().replace("-", "") + extension;
        uploads.put(path, image);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("mobile_url", path);
        return ApiServer.mallOk(data);
    }

    /**
     * usr/user/saveDistributorAccount (RegisterBean {userAccount, orgExtendDto}): stores the application.
     * A mobile already holding a distributor account is refused; with a mobile and password that no user
     * has yet, that phone and password can log in afterwards.
     */
    private synchronized Object saveDistributorAccount(Call call) {
        JsonObject bean = call.jsonObject();
        if (!bean.has("userAccount") || !bean.get("userAccount").isJsonObject()
                || !bean.has("orgExtendDto") || !bean.get("orgExtendDto").isJsonObject()) {
            return ApiServer.mall("400", "注册信息不完整", null);
        }
        JsonObject account = bean.getAsJsonObject("userAccount");
        String mobile = text(account, "mobile");
        if (mobile != null) {
            for (JsonObject saved : distributorAccounts) {
                if (mobile.equals(text(saved.getAsJsonObject("userAccount"), "mobile"))) {
                    return ApiServer.mall("400", "该手机号已注册", null);
                }
            }
        }
        distributorAccounts.add(bean.deepCopy());
        String password = text(account, "pwd");
        if (mobile != null && password != null && byPhone(mobile) == null) {
            String name = text(account, "orgNname");
            JsonObject user = newUser("union-" + UUID.randomUUID().toString().replace("-", ""), 1,
                    urlEncoded(name != null ? name : mobile));
            user.addProperty("phone", mobile);
            user.addProperty("password", password);
        }
        return ApiServer.mall("200", "注册成功", null);
    }

    // ---- users ----

    /** The unionId of the user a mall request is made for; a request without one is refused ("401"). */
    String unionId(Call call) {
        JsonObject user = user(call);
        if (user == null) {
            throw new ApiServer.Answer(ApiServer.mall("401", "请先登录", null));
        }
        return user.get("unionId").getAsString();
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

    /** The user whose bound phone this is, or null. */
    public synchronized JsonObject byPhone(String phone) {
        for (JsonObject user : users.values()) {
            if (phone != null && phone.equals(text(user, "phone"))) {
                return user;
            }
        }
        return null;
    }

    private JsonObject newUser(String unionId, int bindStatus, String nickname) {
        JsonObject user = new JsonObject();
        user.addProperty("unionId", unionId);
        user.addProperty("nickname", nickname);
        user.addProperty("headingUrl", "");
        user.addProperty("bindStatus", bindStatus);
        users.put(unionId, user);
        return user;
    }

    /** The user as the app receives it (LoginResponse.DataEntity): without the password. */
    private static JsonObject view(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }
}
