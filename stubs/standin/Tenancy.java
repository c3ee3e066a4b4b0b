/*
 * Part of the stand-in API server (see ApiServer): the tenant side per user: bills and tenancy binding, rent payment orders, service requests, feedback, customer service.
 * Tenancies and their bills are seeded from standin/tenancy.json; a user (by token or unionId header) sees bills once
 * bound to a tenancy by name and phone number. Prepay orders, service requests and feedback are kept per user.
 */
package standin;

import static standin.ApiServer.listOf;
import static standin.ApiServer.trim;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class Tenancy {
    /** The WeChat app and merchant the prepay orders are made for, and the merchant's signing key. */
    static final String APP_ID = "YOUR_WECHAT_APP_ID";
    static final String PARTNER_ID = "1900000109";
    private static final String MERCHANT_KEY = "standin-merchant-key";

    private final ApiServer server;
    private final JsonObject seed = ApiServer.seed("tenancy");
    /** tenancies by tenantUuid, each with its bills */
    private final Map<Long, JsonObject> tenants = new LinkedHashMap<>();
    /** unionId -> tenantUuid of the tenancy the user is bound to */
    private final Map<String, Long> bindings = new LinkedHashMap<>();
    /** prepayId -> order (billUuid, openId, amount, unionId, ...) */
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    /** unionId -> the user's service requests, oldest first */
    private final Map<String, List<Map<String, Object>>> services = new LinkedHashMap<>();
    /** unionId -> the user's feedback, oldest first */
    private final Map<String, List<Map<String, Object>>> feedbacks = new LinkedHashMap<>();
    private long nextUuid = 1;

    Tenancy(ApiServer server) {
        this.server = server;
        for (JsonElement t : seed.getAsJsonArray("tenants")) {
            JsonObject tenant = t.getAsJsonObject();
            tenants.put(tenant.get("tenantUuid").getAsLong(), tenant);
        }
    }

    void register() {
        server.route("uhouse/publics/selectUhouseBillByUnionId", this::bills);
        server.route("uhouse/publics/bindTenants", this::bindTenants);
        server.route("uhouse/publics/unifiedOrdersByMobile", this::unifiedOrder);
        server.route("uhouse/allservice/services", this::service);
        server.route("uhouse/allservice/feedbacks", this::feedback);
        server.route("uhouse-server-user/v1/im/visitor/getServiceTel", this::serviceTel);
        server.route("uhouse-server-user/v1/im/visitor/getChatWindowUrl", this::chatWindowUrl);
    }

    // ---- state, for a test's setup and checks ----

    /** Binds a user to the tenancy with that name and phone number; false when there is none. */
    public synchronized boolean bind(String unionId, String name, String phoneNumber) {
        JsonObject tenant = findTenant(name, phoneNumber);
        if (tenant == null) {
            return false;
        }
        bindings.put(unionId, tenant.get("tenantUuid").getAsLong());
        return true;
    }

    /** The tenantUuid the user is bound to, or null. */
    public synchronized Long boundTenant(String unionId) {
        return bindings.get(unionId);
    }

    /** The prepay order with that id (billUuid, totalFee, paySign, state...), or null. */
    public synchronized Map<String, Object> order(String prepayId) {
        return orders.get(prepayId);
    }

    /** The service requests the user has made. */
    public synchronized List<Map<String, Object>> services(String unionId) {
        return new ArrayList<>(listOf(services, unionId));
    }

    /** The feedback the user has sent. */
    public synchronized List<Map<String, Object>> feedbacks(String unionId) {
        return new ArrayList<>(listOf(feedbacks, unionId));
    }

    // ---- routes ----

    /** The bills of the user's tenancy, latest payment date first; code 3000 while the user is not bound. */
    private synchronized Object bills(Call call) {
        String unionId = unionId(call);
        Long tenantUuid = bindings.get(unionId);
        if (tenantUuid == null) {
            return ApiServer.uhouse(3000, "未绑定租客信息", null);
        }
        return ApiServer.uhouseOk(billsOf(unionId, tenants.get(tenantUuid)));
    }

    /** Binds the user to the seeded tenancy with that name and phone number; answers with its bills. */
    private synchronized Object bindTenants(Call call) {
        String unionId = unionId(call);
        String name = trim(call.param("name"));
        String phoneNumber = trim(call.param("phoneNumber"));
        if (name.isEmpty()) {
            return ApiServer.uhouse(1, "姓名不能为空", null);
        }
        if (phoneNumber.isEmpty()) {
            return ApiServer.uhouse(1, "手机号码不能为空", null);
        }
        JsonObject tenant = findTenant(name, phoneNumber);
        if (tenant == null) {
            return ApiServer.uhouse(1, "未找到该租客，请核对姓名和手机号码", null);
        }
        long tenantUuid = tenant.get("tenantUuid").getAsLong();
        for (Map.Entry<String, Long> b : bindings.entrySet()) {
            if (b.getValue() == tenantUuid && !b.getKey().equals(unionId)) {
                return ApiServer.uhouse(1, "该租客已绑定其他账号", null);
            }
        }
        bindings.put(unionId, tenantUuid);
        return ApiServer.uhouseOk(billsOf(unionId, tenant));
    }

    /**
     * A WeChat prepay order for one of the user's unpaid bills, signed as WeChat Pay's app payment wants it
     * (MD5 over the sorted appid, noncestr, package, partnerid, prepayid, timestamp and the merchant key).
     */
    private synchronized Object unifiedOrder(Call call) {
        String unionId = unionId(call);
        String openId = trim(call.param("openId"));
        if (openId.isEmpty()) {
            return ApiServer.uhouse(1, "缺少openId", null);
        }
        Long tenantUuid = bindings.get(unionId);
        JsonObject bill = tenantUuid == null ? null : findBill(tenants.get(tenantUuid), trim(call.param("billUuid")));
        if (bill == null) {
            return ApiServer.uhouse(1, "账单不存在", null);
        }
        if (isPaid(bill)) {
            return ApiServer.uhouse(1, "该账单已缴清", null);
        }
        String prepayId = "wx" + UUID.randomUUID().toString().replace("-", "");
        String nonceStr = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);

        Map<String, String> signed = new TreeMap<>();
        signed.put("appid", APP_ID);
        signed.put("noncestr", nonceStr);
        signed.put("package", "Sign=WXPay");
        signed.put("partnerid", PARTNER_ID);
        signed.put("prepayid", prepayId);
        signed.put("timestamp", timeStamp);

        Map<String, Object> order = new LinkedHashMap<>();
        order.put("prepayId", prepayId);
        order.put("unionId", unionId);
        order.put("openId", openId);
        order.put("billUuid", bill.get("uuid").getAsLong());
        order.put("totalFee", total(bill));
        order.put("state", "NOTPAY");
        order.put("paySign", sign(signed));
        orders.put(prepayId, order);

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("appId", APP_ID);
        data.put("partnerId", PARTNER_ID);
        data.put("prepayId", prepayId);
        data.put("nonceStr", nonceStr);
        data.put("timeStamp", timeStamp);
        data.put("paySign", order.get("paySign"));
        return ApiServer.uhouseOk(data);
    }

    /** Stores a cleaning (1) or maintenance (2) request: title up to 25, content up to 250, a day in ISO-8601. */
    private synchronized Object service(Call call) {
        String unionId = unionId(call);
        String title = trim(call.param("title"));
        String note = trim(call.param("note"));
        String time = trim(call.param("time"));
        int serviceType = call.intParam("serviceType", 0);
        if (title.isEmpty()) {
            return ApiServer.uhouse(1, "标题不能为空", null);
        }
        if (title.length() > 25) {
            return ApiServer.uhouse(1, "标题最多25个字", null);
        }
        if (serviceType != 1 && serviceType != 2) {
            return ApiServer.uhouse(1, "服务类型错误", null);
        }
        if (note.isEmpty() || note.length() > 250) {
            return ApiServer.uhouse(1, "内容不能为空且最多250个字", null);
        }
        long date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").parse(time).getTime();
        } catch (ParseException e) {
            return ApiServer.uhouse(1, "预约时间格式错误", null);
        }
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("uuid", nextUuid++);
        request.put("title", title);
        request.put("serviceType", serviceType);
        request.put("time", date);
        request.put("note", note);
        request.put("gmtCreate", System.currentTimeMillis());
        listOf(services, unionId).add(request);
        return ApiServer.uhouseOk(request);
    }

    /** Stores a feedback: title up to 25, content up to 250. */
    private synchronized Object feedback(Call call) {
        String unionId = unionId(call);
        String title = trim(call.param("title"));
        String content = trim(call.param("content"));
        if (title.isEmpty() || content.isEmpty()) {
            return ApiServer.uhouse(1, "标题和内容不能为空", null);
        }
        if (title.length() > 25 || content.length() > 250) {
            return ApiServer.uhouse(1, "标题最多25个字，内容最多250个字", null);
        }
        Map<String, Object> feedback = new LinkedHashMap<>();
        feedback.put("uuid", nextUuid++);
        feedback.put("title", title);
        feedback.put("content", content);
        feedback.put("gmtCreate", System.currentTimeMillis());
        listOf(feedbacks, unionId).add(feedback);
        return ApiServer.uhouseOk(feedback);
    }

    /** The customer service hotline (mall envelope, data a string). */
    private Object serviceTel(Call call) {
        return ApiServer.mallOk(seed.get("serviceTel").getAsString());
    }

    /** The chat window for this visitor: the user's unionId, or a guest id for a visitor not logged in. */
    private Object chatWindowUrl(Call call) {
        JsonObject user = server.accounts.user(call);
        String visitor = user != null ? user.get("unionId").getAsString() : "guest-" + UUID.randomUUID().toString().substring(0, 8);
        return ApiServer.mallOk(seed.get("chatWindowUrl").getAsString() + "?visitorId=" + visitor);
    }

    // ---- helpers ----

    /** The user the request is made for; a request without one is refused (code 1). */
    private String unionId(Call call) {
        JsonObject user = server.accounts.user(call);
        if (user == null) {
            throw new ApiServer.Answer(ApiServer.uhouse(1, "请先登录", null));
        }
        return user.get("unionId").getAsString();
    }

    private JsonObject findTenant(String name, String phoneNumber) {
        for (JsonObject tenant : tenants.values()) {
            if (tenant.get("name").getAsString().equals(name) && tenant.get("phoneNumber").getAsString().equals(phoneNumber)) {
                return tenant;
            }
        }
        return null;
    }

    private static JsonObject findBill(JsonObject tenant, String billUuid) {
        for (JsonElement b : tenant.getAsJsonArray("bills")) {
            if (b.getAsJsonObject().get("uuid").getAsString().equals(billUuid)) {
                return b.getAsJsonObject();
            }
        }
        return null;
    }

    /** The tenancy's bills as UhouseBill reads them, latest payment date first. */
    private static List<JsonObject> billsOf(String unionId, JsonObject tenant) {
        List<JsonObject> bills = new ArrayList<>();
        for (JsonElement b : tenant.getAsJsonArray("bills")) {
            JsonObject bill = b.getAsJsonObject().deepCopy();
            bill.addProperty("userUuid", unionId);
            bill.add("tenantUuid", tenant.get("tenantUuid"));
            bill.add("bedroomUuid", tenant.get("bedroomUuid"));
            bill.addProperty("deleted", 0);
            bills.add(bill);
        }
        bills.sort((a, b) -> Long.compare(b.get("paymentDate").getAsLong(), a.get("paymentDate").getAsLong()));
        return bills;
    }

    private static boolean isPaid(JsonObject bill) {
        JsonElement status = bill.get("paymentStatus");
        return status != null && !status.isJsonNull() && status.getAsInt() == 1;
    }

    /** Sum of the bill's charges (in hundredths, as stored). */
    private static long total(JsonObject bill) {
        long total = 0;
        for (String fee : new String[]{"rentCharge", "serviceCharge", "wPGPaymentCharges", "otherCharge"}) {
            JsonElement v = bill.get(fee);
            if (v != null && !v.isJsonNull()) {
                total += v.getAsLong();
            }
        }
        return total;
    }

    /** WeChat Pay's MD5 signature of the parameters in their (sorted) order; the mall's prepay orders are signed the same way. */
    static String sign(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        text.append("key=").append(MERCHANT_KEY);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
