/*
 * Part of the stand-in API server (see ApiServer): checkout and orders per user: addresses, coupons, sales, payment, logistics.
 * Seeded from standin/orders.json (addresses, coupons, sales with their delivery bills, vendors' logistics notes), all kept
 * by the user's unionId (Accounts.user(call)); a request made for no user is refused with code "401".
 * The goods, their prices and stock are the mall's catalogue (Mall); the cart is Cart's. Amounts are in cents (fen).
 * A sale is created unpaid (2100) with a pay deadline; an unpaid sale whose deadline has passed is closed (2500) the
 * next time the sales are read, its stock and coupons given back. Statuses as the app reads them: 2100 未支付,
 * 2200 已支付, 2201 已发货, 2203 部分发货, 2400 等待审核 (offline transfer), 2401 审核失败, 2500 交易关闭,
 * 2501 交易完成, 2600 退款, 2700 删除.
 * Alipay and WeChat Pay send their payment notices to the pay server; there are none here, so a sale paid through
 * their stand-ins stays unpaid on this server. A zero amount is settled by common/zeroPay.
 */
package standin;

import static standin.ApiServer.MOBILE;
import static standin.ApiServer.copies;
import static standin.ApiServer.listOf;
import static standin.ApiServer.mallWithMsg;
import static standin.ApiServer.map;
import static standin.ApiServer.refuse;
import static standin.ApiServer.text;
import static standin.ApiServer.time;
import static standin.ApiServer.urlEncoded;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

public class Orders {
    private static final String ORG = "uhouse-server-organization/v1/";
    private static final String COUPON = "uhouse-server-promotion/v1/coupon/ext/";
    private static final String ORDER = "uhouse-server-order/";
    private static final String PAY = "uhouse-server-pay/v1/";
    /** The merchant key the stand-in signs pay orders with. */
    private static final String MERCHANT_KEY = "standin-merchant-key";
    private static final String ALIPAY_APP_ID = "2021000000000000";

    private final ApiServer server;
    private final JsonObject seed = ApiServer.seed("orders");
    private final long payMillis = seed.get("payMinutes").getAsLong() * 60000L;
    /** addresses (AddressBean) by unionId, in the order saved */
    private final Map<String, List<JsonObject>> addresses = new LinkedHashMap<>();
    /** coupons by unionId: the CanUseCouponListEntity members, the stored status (UNUSED/USED), start and end (epoch ms) */
    private final Map<String, List<JsonObject>> coupons = new LinkedHashMap<>();
    /** all sales, oldest first: unionId, uuid, saleId, payOrderId, status, amounts, dates, address, lines, vouchers, bills */
    private final List<JsonObject> sales = new ArrayList<>();
    /** the vendor's logistics note by unionId */
    private final Map<String, String> notes = new LinkedHashMap<>();
    /** WeChat prepay orders: prepayId -> payOrderId */
    private final Map<String, String> prepays = new LinkedHashMap<>();
    private int count;

    Orders(ApiServer server) {
        this.server = server;
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("addresses")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            listOf(addresses, a.remove("unionId").getAsString()).add(a);
        }
        for (JsonElement e : seed.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("start", now + c.remove("startInDays").getAsLong() * 86400000L);
            c.addProperty("end", now + c.remove("endInDays").getAsLong() * 86400000L);
            listOf(coupons, c.remove("unionId").getAsString()).add(c);
        }
        for (JsonElement e : seed.getAsJsonArray("sales")) {
            sales.add(seededSale(e.getAsJsonObject(), now));
        }
        sales.sort(Comparator.comparingLong(s -> s.get("createDate").getAsLong()));
        for (JsonElement e : seed.getAsJsonArray("logisticsNotes")) {
            notes.put(e.getAsJsonObject().get("unionId").getAsString(), e.getAsJsonObject().get("value").getAsString());
        }
    }

    void register() {
        server.route(ORG + "address/selectAddressInfo", this::selectAddressInfo);
        server.route(ORG + "address/saveAddressInfo", this::saveAddressInfo);
        server.route(ORG + "address/updateAddressInfo", this::updateAddressInfo);
        server.route(ORG + "address/updateDefaultAddressInfo", this::updateDefaultAddressInfo);
        server.route(ORG + "address/deleteAddressInfo", this::deleteAddressInfo);
        server.route(ORG + "address/selectDefaultUserAddress", this::selectDefaultUserAddress);
        server.route(ORG + "organizationeav/getOrgSpecifyTheLogistics", this::getOrgSpecifyTheLogistics);
        server.route(ORG + "organizationeav/updateOrgSpecifyTheLogistics", this::updateOrgSpecifyTheLogistics);
        server.route(COUPON + "selectCouponInOrder", this::selectCouponInOrder);
        server.route(COUPON + "selectCoupon", this::selectCoupon);
        server.route(ORDER + "v2/sale/create", this::create);
        server.route(ORDER + "v1/sale/getSaleDeadline/*", this::getSaleDeadline);
        server.route(ORDER + "v1/order/my/selectOrderByStatus", this::selectOrderByStatus);
        server.route(ORDER + "v1/order/my/cancelOrder", this::cancelOrder);
        server.route(ORDER + "v1/order/my/delOrder", this::delOrder);
        server.route(ORDER + "v1/order/my/confirmOrder", this::confirmOrder);
        server.route(ORDER + "v1/order/my/getOrderDetailsBySaleUuid", this::getOrderDetailsBySaleUuid);
        server.route(PAY + "alipayApp/getPayOrder", this::getPayOrder);
        server.route(PAY + "weChat/unifiedOrder", this::unifiedOrder);
        server.route(PAY + "common/zeroPay/*", this::zeroPay);
        server.route(PAY + "offline/offlinePayment", this::offlinePayment);
        server.route(PAY + "offline/againOfflinePayment", this::againOfflinePayment);
        server.route("uhouse-server-shoppingcar/v1/car/rejoinBySaleId/*", this::rejoinBySaleId);
        server.route("uhouse-server-ext/v1/deliverBill/getLogisticsData/*", this::getLogisticsData);
    }

    /** A seeded sale: its lines priced at the SKUs' own prices, with the mall's service charge. */
    private JsonObject seededSale(JsonObject s, long now) {
        String unionId = s.get("unionId").getAsString();
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement e : s.getAsJsonArray("lines")) {
            String sku = e.getAsJsonObject().get("sku").getAsString();
            lines.add(line(sku, e.getAsJsonObject().get("quantity").getAsInt(), mall().sku(sku).get("price").getAsLong(),
                    "NORMAL", null, null, "MASTER"));
        }
        long created = now - s.get("createdMinutesAgo").getAsLong() * 60000L;
        JsonObject sale = newSale(unionId, s.get("uuid").getAsString(), s.get("saleId").getAsString(),
                s.get("payOrderId").getAsString(), address(unionId, s.get("address").getAsString()), lines, new ArrayList<JsonObject>(), created);
        sale.addProperty("status", s.get("status").getAsString());
        if (s.has("paidMinutesAgo")) {
            sale.addProperty("payDate", now - s.get("paidMinutesAgo").getAsLong() * 60000L);
        }
        if (s.has("vouchers")) {
            for (JsonElement v : s.getAsJsonArray("vouchers")) {
                JsonObject voucher = new JsonObject();
                voucher.addProperty("transfervouch", v.getAsString());
                sale.getAsJsonArray("vouchers").add(voucher);
            }
        }
        if (s.has("bills")) {
            JsonArray pictures = seed.getAsJsonArray("pictures");
            for (JsonElement b : s.getAsJsonArray("bills")) {
                JsonObject bill = b.getAsJsonObject().deepCopy();
                bill.addProperty("shipped", now - bill.remove("shippedMinutesAgo").getAsLong() * 60000L);
                JsonArray images = new JsonArray();
                for (JsonElement i : bill.getAsJsonArray("pictures")) {
                    images.add(pictures.get(i.getAsInt()).getAsString());
                }
                bill.add("pictures", images);
                sale.getAsJsonArray("bills").add(bill);
            }
        }
        return sale;
    }

    private Mall mall() {
        return server.mall;
    }

    private Cart cart() {
        return server.cart;
    }

    // ---- state, for a test's setup and checks ----

    /** A user's addresses (AddressBean), in the order saved. */
    public synchronized List<JsonObject> addresses(String unionId) {
        return copies(listOf(addresses, unionId));
    }

    /** A user's coupons with their status now (UNUSED, USED or EXPIRED). */
    public synchronized List<JsonObject> coupons(String unionId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : listOf(coupons, unionId)) {
            JsonObject copy = c.deepCopy();
            copy.addProperty("status", status(c));
            list.add(copy);
        }
        return list;
    }

    /**
     * A user's sales, newest first: uuid, saleId, payOrderId, status, goodsMoney, providerMoney, couponMoney,
     * totalMoney, coupons, lines (sku, quantity, price, masterSku), vouchers (the offline transfers), bills.
     */
    public synchronized List<JsonObject> sales(String unionId) {
        expire();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : mine(unionId)) {
            list.add(s.deepCopy());
        }
        return list;
    }

    /** A user's logistics note, or null. */
    public synchronized String logisticsNote(String unionId) {
        return notes.get(unionId);
    }

    // ---- addresses ----

    private synchronized Object selectAddressInfo(Call call) {
        return ApiServer.mallOk(addresses(server.accounts.unionId(call)));
    }

    /** The user's default address as a list of one, or an empty list when none is default. */
    private synchronized Object selectDefaultUserAddress(Call call) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : listOf(addresses, server.accounts.unionId(call))) {
            if (a.get("sdefault").getAsInt() == 0) {
                list.add(a.deepCopy());
            }
        }
        return ApiServer.mallOk(list);
    }

    /** AddressBean as the JSON body, without uuid: a new address of the user; one saved as default (sdefault 0) becomes the only default. */
    private synchronized Object saveAddressInfo(Call call) {
        String user = server.accounts.unionId(call);
        JsonObject address = checkedAddress(call.jsonObject());
        address.addProperty("uuid", "addr-" + UUID.randomUUID().toString().replace("-", "").substring(0, 12));
        listOf(addresses, user).add(address);
        if (address.get("sdefault").getAsInt() == 0) {
            makeDefault(user, address);
        }
        return ApiServer.mall("200", "保存成功", null);
    }

    /** AddressBean as the JSON body: replaces the user's address with that uuid. */
    private synchronized Object updateAddressInfo(Call call) {
        String user = server.accounts.unionId(call);
        JsonObject old = address(user, call.param("uuid"));
        if (old == null) {
            return refuse("地址不存在");
        }
        JsonObject address = checkedAddress(call.jsonObject());
        address.addProperty("uuid", old.get("uuid").getAsString());
        List<JsonObject> list = listOf(addresses, user);
        list.set(list.indexOf(old), address);
        if (address.get("sdefault").getAsInt() == 0) {
            makeDefault(user, address);
        }
        return ApiServer.mall("200", "修改成功", null);
    }

    /** Form addressUuid: that address becomes the user's only default one. */
    private synchronized Object updateDefaultAddressInfo(Call call) {
        String user = server.accounts.unionId(call);
        JsonObject address = address(user, call.need("addressUuid"));
        if (address == null) {
            return refuse("地址不存在");
        }
        makeDefault(user, address);
        return ApiServer.mall("200", "设置成功", null);
    }

    /** Form addressUuid: removes the user's address. */
    private synchronized Object deleteAddressInfo(Call call) {
        String user = server.accounts.unionId(call);
        JsonObject address = address(user, call.need("addressUuid"));
        if (address == null) {
            return refuse("地址不存在");
        }
        listOf(addresses, user).remove(address);
        return ApiServer.mall("200", "删除成功", null);
    }

    /** The address members of a body, checked: receiver, a mobile number, the region and the detail are required. */
    private static JsonObject checkedAddress(JsonObject body) {
        JsonObject a = new JsonObject();
        for (String name : Arrays.asList("receiver", "receiverMobile", "receiverAddress", "receiverDetailedAddress",
                "receiverprovincename", "receivercityname", "receiverexpareaname")) {
            String value = text(body, name);
            a.addProperty(name, value == null ? "" : value.trim());
        }
        a.addProperty("sdefault", body.has("sdefault") && !body.get("sdefault").isJsonNull() && body.get("sdefault").getAsDouble() == 0 ? 0 : 1);
        if (a.get("receiver").getAsString().isEmpty()) {
            return refuse("请填写收件人");
        }
        if (!MOBILE.matcher(a.get("receiverMobile").getAsString()).matches()) {
            return refuse("手机号格式不正确");
        }
        if (a.get("receiverAddress").getAsString().isEmpty() || a.get("receiverprovincename").getAsString().isEmpty()
                || a.get("receivercityname").getAsString().isEmpty() || a.get("receiverexpareaname").getAsString().isEmpty()) {
            return refuse("请选择所在区域");
        }
        String detail = a.get("receiverDetailedAddress").getAsString();
        if (detail.isEmpty() || detail.length() > 250) {
            return refuse("详细地址不能为空且不超过250个字符");
        }
        return a;
    }

    private void makeDefault(String user, JsonObject address) {
        for (JsonObject a : listOf(addresses, user)) {
            a.addProperty("sdefault", a == address ? 0 : 1);
        }
    }

    private JsonObject address(String user, String uuid) {
        for (JsonObject a : listOf(addresses, user)) {
            if (a.get("uuid").getAsString().equals(uuid)) {
                return a;
            }
        }
        return null;
    }

    // ---- the vendor's logistics note ----

    /** The user's (the vendor's) logistics note: data {value}, or null when none is set. */
    private synchronized Object getOrgSpecifyTheLogistics(Call call) {
        String note = notes.get(server.accounts.unionId(call));
        return ApiServer.mallOk(note == null ? null : map("value", note));
    }

    /** Form specifyTheLogistics: the note, 1 to 250 characters. */
    private synchronized Object updateOrgSpecifyTheLogistics(Call call) {
        String user = server.accounts.unionId(call);
        String note = call.param("specifyTheLogistics");
        if (note == null || note.trim().isEmpty()) {
            return refuse("请输入指定物流");
        }
        if (note.length() > 250) {
            return refuse("指定物流最多250个字符");
        }
        notes.put(user, note);
        return ApiServer.mall("200", "保存成功", null);
    }

    // ---- coupons ----

    /** The coupon's status now: USED as stored, else EXPIRED once its end has passed, else UNUSED. */
    private static String status(JsonObject coupon) {
        if ("USED".equals(coupon.get("status").getAsString())) {
            return "USED";
        }
        return coupon.get("end").getAsLong() < System.currentTimeMillis() ? "EXPIRED" : "UNUSED";
    }

    /** A coupon as the app reads it (CanUseCouponListEntity), enable false (the app's "not usable" flag). */
    private static Map<String, Object> couponView(JsonObject c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("enable", false);
        m.put("isSel", false);
        for (String name : Arrays.asList("uuid", "couponGrupUuid", "couponType", "sendOrgType")) {
            m.put(name, text(c, name));
        }
        m.put("couponMoney", c.get("couponMoney").getAsLong());
        m.put("minMoney", c.get("minMoney").getAsLong());
        m.put("couponTitle", text(c, "couponTitle"));
        m.put("couponDescribe", text(c, "couponDescribe"));
        m.put("activityStartDate", time(c.get("start").getAsLong()));
        m.put("activityEndDate", time(c.get("end").getAsLong()));
        m.put("superpositionInGroup", c.get("superpositionInGroup").getAsBoolean());
        m.put("productUsableRange", text(c, "productUsableRange"));
        m.put("whetherCanBeUsedInPromotion", c.get("whetherCanBeUsedInPromotion").getAsBoolean());
        m.put("status", status(c));
        return m;
    }

    /**
     * Whether a coupon can be used for the lines: not used or expired, started, and the amount of the lines it
     * covers (its vendor's or all goods; goods in a promotion only if it allows them) reaches its minimum.
     */
    private boolean usable(JsonObject coupon, List<JsonObject> lines) {
        if (!"UNUSED".equals(status(coupon)) || coupon.get("start").getAsLong() > System.currentTimeMillis()) {
            return false;
        }
        String range = text(coupon, "productUsableRange");
        boolean inPromotion = coupon.get("whetherCanBeUsedInPromotion").getAsBoolean();
        long amount = 0;
        for (JsonObject line : lines) {
            if (!"MASTER".equals(text(line, "masterSku"))) {
                continue;
            }
            String vendor = mall().productOfSku(text(line, "sku")).get("sourceUuid").getAsString();
            if (("ALL".equals(range) || vendor.equals(range)) && (inPromotion || !line.get("inPromotion").getAsBoolean())) {
                amount += line.get("price").getAsLong() * line.get("quantity").getAsInt();
            }
        }
        return amount > 0 && amount >= coupon.get("minMoney").getAsLong();
    }

    /** JSON array of AddSaleDto: the user's coupons usable for those goods (CanCouponListBean). */
    private synchronized Object selectCouponInOrder(Call call) {
        String user = server.accounts.unionId(call);
        if (!call.json().isJsonArray()) {
            return refuse("请选择商品");
        }
        Order order = order(call.json().getAsJsonArray());
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject c : listOf(coupons, user)) {
            if (usable(c, order.lines)) {
                list.add(couponView(c));
            }
        }
        return ApiServer.mallOk(map("canUseCouponList", list));
    }

    /** Form type (UNUSED, USED, EXPIRED), page (from 1) and rows: a page of the user's coupons of that status. */
    private synchronized Object selectCoupon(Call call) {
        String user = server.accounts.unionId(call);
        String type = call.need("type");
        if (!Arrays.asList("UNUSED", "USED", "EXPIRED").contains(type)) {
            return refuse("优惠券状态不正确");
        }
        List<Map<String, Object>> all = new ArrayList<>();
        for (JsonObject c : listOf(coupons, user)) {
            if (type.equals(status(c))) {
                all.add(couponView(c));
            }
        }
        return ApiServer.mallOk(map("rows", page(all, call.intParam("page", 1), call.intParam("rows", 10))));
    }

    // ---- creating a sale ----

    /** The goods of an order as the server prices them now, and what is wrong with them. */
    private static class Order {
        final List<JsonObject> lines = new ArrayList<>();
        final List<Map<String, Object>> failPrice = new ArrayList<>();
        final List<Map<String, Object>> failInventory = new ArrayList<>();
        final List<Map<String, Object>> failPromotion = new ArrayList<>();
        /** cart lines (uuid) the order's goods were taken from */
        final List<String> cartLines = new ArrayList<>();
        long goods;
    }

    /** A sale line: sku, quantity, price (cents, each), promotion, masterSku (MASTER, or CHILD for suit parts and gifts). */
    private JsonObject line(String sku, int quantity, long price, String promotionType, String promotionUuid,
                            String assemblageUuid, String masterSku) {
        JsonObject l = new JsonObject();
        l.addProperty("sku", sku);
        l.addProperty("quantity", quantity);
        l.addProperty("price", price);
        l.addProperty("promotionType", promotionType);
        l.addProperty("promotionUuid", promotionUuid);
        l.addProperty("assemblageUuid", assemblageUuid);
        l.addProperty("masterSku", masterSku);
        l.addProperty("inPromotion", !"NORMAL".equals(promotionType));
        return l;
    }

    /**
     * Prices the AddSaleDto list as it stands now: each SKU at its current price (suit, limit or own price), the
     * suits' other goods and the gifts a line earns (minus exclusiveChildren) as CHILD lines. A promotion the line
     * names that is not running is a promotion failure. Lines without the promotion info of a running limit, suit or
     * gift count as NORMAL.
     */
    private Order order(JsonArray dtos) {
        Order order = new Order();
        for (JsonElement e : dtos) {
            JsonObject dto = e.getAsJsonObject();
            String sku = text(dto, "skuUuid");
            JsonObject product = mall().productOfSku(sku);
            if (product == null) {
                return refuse("商品不存在");
            }
            int quantity = dto.has("quantity") && !dto.get("quantity").isJsonNull() ? dto.get("quantity").getAsInt() : 0;
            if (quantity < 1) {
                return refuse("购买数量至少为1");
            }
            String type = text(dto, "promotionType") == null ? "NORMAL" : text(dto, "promotionType");
            String promotionUuid = text(dto, "promotionUuid");
            String assemblage = "SUIT".equals(type) ? text(dto, "assemblageUuid") : null;
            Set<String> excluded = new LinkedHashSet<>();
            if (dto.has("exclusiveChildren") && dto.get("exclusiveChildren").isJsonArray()) {
                for (JsonElement x : dto.getAsJsonArray("exclusiveChildren")) {
                    excluded.add(x.getAsString());
                }
            }
            Map<String, Object> info = cart().promotionInfo(sku);
            long price = cart().currentPrice(sku, assemblage);
            String lineType = "NORMAL";
            List<JsonObject> children = new ArrayList<>();
            if ("SUIT".equals(type)) {
                Map<String, Object> suit = find(info, "suitList", "assemblageUuid", assemblage);
                if (suit == null) {
                    order.failPromotion.add(fail(sku, type, promotionUuid, assemblage, "MASTER", null, "套装活动已结束"));
                } else {
                    lineType = "SUIT";
                    promotionUuid = (String) suit.get("promotionUuid");
                    for (Object part : (List<?>) suit.get("skuList")) {
                        String partSku = (String) ((Map<?, ?>) part).get("id");
                        children.add(line(partSku, quantity, 0, "SUIT", promotionUuid, assemblage, "CHILD"));
                    }
                }
            } else if (info != null && info.get("limit") != null) {
                lineType = "LIMIT";
                promotionUuid = (String) ((Map<?, ?>) info.get("limit")).get("promotionUuid");
            } else if ("LIMIT".equals(type)) {
                order.failPromotion.add(fail(sku, type, promotionUuid, null, "MASTER", null, "限时抢购已结束"));
            }
            if (!"SUIT".equals(type)) {
                Map<String, Object> give = reachedGift(info, quantity, price * quantity);
                if (give != null) {
                    lineType = "LIMIT".equals(lineType) ? lineType : "GIVE";
                    for (Map.Entry<?, ?> g : ((Map<?, ?>) give.get("giveCountMap")).entrySet()) {
                        if (!excluded.contains((String) g.getKey())) {
                            children.add(line((String) g.getKey(), ((Number) g.getValue()).intValue(), 0, "GIVE",
                                    (String) give.get("promotionUuid"), (String) give.get("assemblageUuid"), "CHILD"));
                        }
                    }
                    if ("GIVE".equals(lineType)) {
                        promotionUuid = (String) give.get("promotionUuid");
                    }
                } else if ("GIVE".equals(type)) {
                    order.failPromotion.add(fail(sku, type, promotionUuid, null, "MASTER", null, "满赠活动已结束或未满足条件"));
                }
            }
            JsonObject master = line(sku, quantity, price, lineType, "NORMAL".equals(lineType) ? null : promotionUuid, assemblage, "MASTER");
            for (JsonObject child : children) {
                child.addProperty("masterSkuUuid", sku);
            }
            order.lines.add(master);
            order.lines.addAll(children);
            order.goods += price * quantity;
        }
        return order;
    }

    /** An entry of a list of the promotion info whose member has the value, or null. */
    private static Map<String, Object> find(Map<String, Object> info, String list, String member, String value) {
        if (info == null || info.get(list) == null) {
            return null;
        }
        for (Object o : (List<?>) info.get(list)) {
            @SuppressWarnings("unchecked")
            Map<String, Object> entry = (Map<String, Object>) o;
            if (value != null && value.equals(entry.get(member))) {
                return entry;
            }
        }
        return null;
    }

    /** The highest gift level (giveList entry) the quantity (PIECES) or amount reaches, or null. */
    private static Map<String, Object> reachedGift(Map<String, Object> info, int quantity, long amount) {
        if (info == null || info.get("giveList") == null || info.get("polymerizationConditions") == null) {
            return null;
        }
        String conditionType = (String) ((Map<?, ?>) info.get("polymerizationConditions")).get("conditionType");
        long reached = "PIECES".equals(conditionType) ? quantity : amount;
        Map<String, Object> best = null;
        for (Object o : (List<?>) info.get("giveList")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> give = (Map<String, Object>) o;
            long level = ((Number) give.get("needEnough")).longValue();
            if (reached >= level && (best == null || level >= ((Number) best.get("needEnough")).longValue())) {
                best = give;
            }
        }
        return best;
    }

    private static Map<String, Object> fail(String sku, String type, String promotionUuid, String assemblage, String masterSku,
                                            String suitMaster, String message) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("skuUuid", sku);
        f.put("promotionType", type);
        f.put("promotionUuid", promotionUuid);
        f.put("assemblageUuid", assemblage);
        f.put("errMsg", message);
        f.put("masterSku", masterSku);
        f.put("suitMasterSkuUuid", suitMaster);
        return f;
    }

    /**
     * CreateSaleParams {addSaleDtoList, extParams {COUPON: [uuid]}} as the JSON body, ?addressUuid: checks the goods
     * against the catalogue (promotions still running, the price the user saw in the cart, stock) and answers a
     * CheckSaleResultDto. A failure answers status FAIL with the failType of the first kind found (FAIL_PROMOTION,
     * FAIL_PRICE, FAIL_INVENTORYH) and all three lists. Else the sale is created unpaid with its pay order, the stock
     * is taken, the coupons are used and the goods leave the cart.
     */
    private synchronized Object create(Call call) {
        String user = server.accounts.unionId(call);
        expire();
        JsonObject body = call.jsonObject();
        if (!body.has("addSaleDtoList") || !body.get("addSaleDtoList").isJsonArray() || body.getAsJsonArray("addSaleDtoList").size() == 0) {
            return refuse("没有可提交的商品");
        }
        JsonObject address = address(user, call.param("addressUuid"));
        if (address == null) {
            return refuse("请选择收货地址");
        }
        Order order = order(body.getAsJsonArray("addSaleDtoList"));

        // the price the user saw: the cart line's, for goods taken from the cart
        List<Map<String, Object>> cartLines = cart().lines(user);
        for (JsonObject line : order.lines) {
            if (!"MASTER".equals(text(line, "masterSku"))) {
                continue;
            }
            Map<String, Object> cartLine = cartLine(cartLines, line);
            if (cartLine == null) {
                continue;
            }
            String lineUuid = (String) cartLine.get("uuid");
            order.cartLines.add(lineUuid);
            Long seen = cart().linePrice(user, lineUuid);
            long now = line.get("price").getAsLong();
            if (seen != null && seen != now) {
                Map<String, Object> f = fail(text(line, "sku"), text(line, "promotionType"), text(line, "promotionUuid"),
                        text(line, "assemblageUuid"), "MASTER", null, "价格已变动");
                f.put("prePrice", String.valueOf(seen));
                f.put("currentPrice", String.valueOf(now));
                order.failPrice.add(f);
                // the user is shown the new price now
                cart().setLinePrice(user, lineUuid, now);
            }
        }

        // stock, all lines of a SKU together
        Map<String, Integer> need = new LinkedHashMap<>();
        for (JsonObject line : order.lines) {
            need.merge(text(line, "sku"), line.get("quantity").getAsInt(), Integer::sum);
        }
        for (JsonObject line : order.lines) {
            String sku = text(line, "sku");
            int stock = mall().sku(sku).get("stock").getAsInt();
            boolean on = "ON".equals(mall().productOfSku(sku).get("status").getAsString());
            if (!on || need.get(sku) > stock) {
                boolean child = "CHILD".equals(text(line, "masterSku"));
                Map<String, Object> f = fail(sku, text(line, "promotionType"), text(line, "promotionUuid"), text(line, "assemblageUuid"),
                        child ? "CHILD" : "MASTER", child && "SUIT".equals(text(line, "promotionType")) ? text(line, "masterSkuUuid") : null,
                        on ? "库存不足" : "商品已下架");
                f.put("needInventory", need.get(sku));
                f.put("residueInventory", on ? stock : 0);
                order.failInventory.add(f);
            }
        }

        Map<String, Object> result = new LinkedHashMap<>();
        String failType = !order.failPromotion.isEmpty() ? "FAIL_PROMOTION" : !order.failPrice.isEmpty() ? "FAIL_PRICE"
                : !order.failInventory.isEmpty() ? "FAIL_INVENTORYH" : null;
        if (failType != null) {
            result.put("status", "FAIL");
            result.put("failType", failType);
            result.put("failPriceList", order.failPrice);
            result.put("failInventoryList", order.failInventory);
            result.put("failPromotionList", order.failPromotion);
            return ApiServer.mallOk(result);
        }

        // coupons
        List<JsonObject> used = new ArrayList<>();
        JsonObject ext = body.has("extParams") && body.get("extParams").isJsonObject() ? body.getAsJsonObject("extParams") : new JsonObject();
        if (ext.has("COUPON") && ext.get("COUPON").isJsonArray()) {
            Set<String> groups = new LinkedHashSet<>();
            for (JsonElement e : ext.getAsJsonArray("COUPON")) {
                JsonObject coupon = null;
                for (JsonObject c : listOf(coupons, user)) {
                    if (c.get("uuid").getAsString().equals(e.getAsString())) {
                        coupon = c;
                    }
                }
                if (coupon == null || !usable(coupon, order.lines) || used.contains(coupon)) {
                    return refuse("优惠券不可用" + (coupon == null ? "" : "：" + text(coupon, "couponTitle")));
                }
                if (!coupon.get("superpositionInGroup").getAsBoolean() && !groups.add(text(coupon, "couponGrupUuid"))) {
                    return refuse("同组优惠券不可叠加使用：" + text(coupon, "couponTitle"));
                }
                used.add(coupon);
            }
        }

        count++;
        String number = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", 100 + count);
        JsonObject sale = newSale(user, "sale-" + UUID.randomUUID().toString().replace("-", ""), "SO" + number, "PO" + number,
                address, order.lines, used, System.currentTimeMillis());
        sales.add(sale);
        for (JsonObject line : order.lines) {
            JsonObject sku = mall().sku(text(line, "sku"));
            sku.addProperty("stock", sku.get("stock").getAsInt() - line.get("quantity").getAsInt());
        }
        for (JsonObject coupon : used) {
            coupon.addProperty("status", "USED");
        }
        cart().remove(user, order.cartLines);

        result.put("uuid", text(sale, "uuid"));
        result.put("saleId", text(sale, "saleId"));
        result.put("payOrderId", text(sale, "payOrderId"));
        result.put("payDeadline", time(sale.get("deadline").getAsLong()));
        result.put("totalAmount", sale.get("totalMoney").getAsDouble());
        result.put("status", "SUCCESS");
        result.put("failType", null);
        result.put("failPriceList", order.failPrice);
        result.put("failInventoryList", order.failInventory);
        result.put("failPromotionList", order.failPromotion);
        return ApiServer.mallOk(result);
    }

    /** The user's cart line the goods of a sale line come from (same SKU, same suit or none), or null. */
    private static Map<String, Object> cartLine(List<Map<String, Object>> cartLines, JsonObject line) {
        boolean suit = "SUIT".equals(text(line, "promotionType"));
        for (Map<String, Object> c : cartLines) {
            if (c.get("skuUuid").equals(text(line, "sku")) && Boolean.TRUE.equals(c.get("suitType")) == suit
                    && (!suit || text(line, "assemblageUuid").equals(c.get("assemblageUuid")))) {
                return c;
            }
        }
        return null;
    }

    /** A new unpaid sale: the goods, the mall's service charge on them, less the coupons (never below 0). */
    private JsonObject newSale(String unionId, String uuid, String saleId, String payOrderId, JsonObject address,
                               List<JsonObject> lines, List<JsonObject> used, long created) {
        long goods = 0;
        JsonArray lineArray = new JsonArray();
        for (JsonObject line : lines) {
            goods += line.get("price").getAsLong() * line.get("quantity").getAsInt();
            lineArray.add(line);
        }
        long service = new BigDecimal(cart().serviceCharge()).multiply(BigDecimal.valueOf(goods))
                .setScale(0, RoundingMode.HALF_UP).longValue();
        long couponMoney = 0;
        JsonArray couponArray = new JsonArray();
        for (JsonObject c : used) {
            couponMoney += c.get("couponMoney").getAsLong();
            couponArray.add(text(c, "uuid"));
        }
        JsonObject sale = new JsonObject();
        sale.addProperty("unionId", unionId);
        sale.addProperty("uuid", uuid);
        sale.addProperty("saleId", saleId);
        sale.addProperty("payOrderId", payOrderId);
        sale.addProperty("status", "2100");
        sale.addProperty("createDate", created);
        sale.addProperty("payDate", 0L);
        sale.addProperty("deadline", created + payMillis);
        sale.addProperty("goodsMoney", goods);
        sale.addProperty("providerMoney", service);
        sale.addProperty("couponMoney", couponMoney);
        sale.addProperty("totalMoney", Math.max(0, goods + service - couponMoney));
        sale.add("coupons", couponArray);
        sale.add("address", address == null ? null : address.deepCopy());
        sale.add("lines", lineArray);
        sale.add("vouchers", new JsonArray());
        sale.add("bills", new JsonArray());
        return sale;
    }

    // ---- reading sales ----

    /** Closes the unpaid sales whose deadline has passed, giving back their stock and coupons. */
    private void expire() {
        long now = System.currentTimeMillis();
        for (JsonObject sale : sales) {
            if ("2100".equals(text(sale, "status")) && sale.get("deadline").getAsLong() <= now) {
                close(sale);
            }
        }
    }

    private void close(JsonObject sale) {
        sale.addProperty("status", "2500");
        for (JsonElement e : sale.getAsJsonArray("lines")) {
            JsonObject sku = mall().sku(text(e.getAsJsonObject(), "sku"));
            sku.addProperty("stock", sku.get("stock").getAsInt() + e.getAsJsonObject().get("quantity").getAsInt());
        }
        for (JsonElement e : sale.getAsJsonArray("coupons")) {
            for (JsonObject c : listOf(coupons, text(sale, "unionId"))) {
                if (c.get("uuid").getAsString().equals(e.getAsString())) {
                    c.addProperty("status", "UNUSED");
                }
            }
        }
    }

    /** The user's sales, newest first. */
    private List<JsonObject> mine(String unionId) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = sales.size() - 1; i >= 0; i--) {
            if (text(sales.get(i), "unionId").equals(unionId)) {
                list.add(sales.get(i));
            }
        }
        return list;
    }

    /** The user's sale whose member has the value; a request naming another is refused. */
    private JsonObject sale(String unionId, String member, String value) {
        expire();
        for (JsonObject sale : mine(unionId)) {
            if (value != null && value.equals(text(sale, member))) {
                return sale;
            }
        }
        return refuse("订单不存在");
    }

    /** OrderRequestBean {listStatus, page, rows} as the JSON body: a page of the user's sales with those statuses, newest first. */
    private synchronized Object selectOrderByStatus(Call call) {
        String user = server.accounts.unionId(call);
        expire();
        Set<String> statuses = new LinkedHashSet<>();
        JsonElement listStatus = call.jsonObject().get("listStatus");
        if (listStatus != null && listStatus.isJsonArray()) {
            for (JsonElement e : listStatus.getAsJsonArray()) {
                statuses.add(e.getAsString());
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject sale : mine(user)) {
            String status = text(sale, "status");
            if (statuses.isEmpty() ? !"2700".equals(status) : statuses.contains(status)) {
                List<Map<String, Object>> details = new ArrayList<>();
                for (JsonElement e : sale.getAsJsonArray("lines")) {
                    String sku = text(e.getAsJsonObject(), "sku");
                    details.add(map("productSkuName", mall().sku(sku).get("skuName").getAsString(), "productSkuImg", image(sku)));
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("uuid", text(sale, "uuid"));
                row.put("saleId", text(sale, "saleId"));
                row.put("payOrderId", text(sale, "payOrderId"));
                row.put("status", status);
                row.put("totalMoney", sale.get("totalMoney").getAsDouble());
                row.put("providerMoney", sale.get("providerMoney").getAsDouble());
                row.put("saleDetailList", details);
                rows.add(row);
            }
        }
        List<Map<String, Object>> page = page(rows, call.intParam("page", 1), call.intParam("rows", 20));
        return ApiServer.mallOk(map("imgUrl", mall().imgUrl, "responseResult", map("total", rows.size(), "rows", page)));
    }

    /** Form saleUuid: the sale with its address, amounts, dates and goods by product group (OrderInfoBean). */
    private synchronized Object getOrderDetailsBySaleUuid(Call call) {
        JsonObject sale = sale(server.accounts.unionId(call), "uuid", call.need("saleUuid"));
        Map<String, List<Map<String, Object>>> byGroup = new LinkedHashMap<>();
        int quantity = 0;
        for (JsonElement e : sale.getAsJsonArray("lines")) {
            JsonObject line = e.getAsJsonObject();
            String sku = text(line, "sku");
            JsonObject product = mall().productOfSku(sku);
            String group = product.get("category").getAsString();
            if (!byGroup.containsKey(group)) {
                byGroup.put(group, new ArrayList<Map<String, Object>>());
            }
            byGroup.get(group).add(map("productSkuName", mall().sku(sku).get("skuName").getAsString(), "productSkuImg", image(sku),
                    "price", line.get("price").getAsLong(), "unitcode", product.get("unit").getAsString(),
                    "quantity", line.get("quantity").getAsInt()));
            quantity += line.get("quantity").getAsInt();
        }
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> g : byGroup.entrySet()) {
            JsonObject group = mall().group(g.getKey());
            groups.add(map("groupUuid", g.getKey(), "groupName", group == null ? "" : group.get("pname").getAsString(),
                    "listProductSkuDetailsDto", g.getValue()));
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("saleId", text(sale, "saleId"));
        d.put("orderPayId", text(sale, "payOrderId"));
        d.put("status", text(sale, "status"));
        d.put("totalMoney", sale.get("totalMoney").getAsDouble());
        d.put("providerMoney", sale.get("providerMoney").getAsDouble());
        d.put("totalQuantity", quantity);
        d.put("createDate", sale.get("createDate").getAsLong());
        d.put("payDate", sale.get("payDate").getAsLong());
        d.put("organizationLogisticaddressDto", sale.get("address"));
        d.put("listProductGroupingDto", groups);
        return ApiServer.mallOk(map("imgUrl", mall().imgUrl, "myOrderDetailsDto", d));
    }

    /** The pay deadline of the user's sale (by saleId) as "yyyy-MM-dd HH:mm:ss", or "0" when it can no longer be paid. */
    private synchronized Object getSaleDeadline(Call call) {
        JsonObject sale = sale(server.accounts.unionId(call), "saleId", call.segment(4));
        boolean open = "2100".equals(text(sale, "status"));
        return ApiServer.mallOk(open ? time(sale.get("deadline").getAsLong()) : "0");
    }

    // ---- changing sales ----

    /** Form saleUuid: an unpaid sale is closed; its stock and coupons are given back. */
    private synchronized Object cancelOrder(Call call) {
        JsonObject sale = sale(server.accounts.unionId(call), "uuid", call.need("saleUuid"));
        if (!"2100".equals(text(sale, "status"))) {
            return refuse("该订单不能取消");
        }
        close(sale);
        return ApiServer.mall("200", "取消成功", null);
    }

    /** Form saleUuid: a closed, completed or refunded sale is deleted (2700, no longer listed). */
    private synchronized Object delOrder(Call call) {
        JsonObject sale = sale(server.accounts.unionId(call), "uuid", call.need("saleUuid"));
        if (!Arrays.asList("2500", "2501", "2600").contains(text(sale, "status"))) {
            return refuse("该订单不能删除");
        }
        sale.addProperty("status", "2700");
        return ApiServer.mall("200", "删除成功", null);
    }

    /** Form saleUuid: a shipped sale is received (2501, 交易完成). */
    private synchronized Object confirmOrder(Call call) {
        JsonObject sale = sale(server.accounts.unionId(call), "uuid", call.need("saleUuid"));
        if (!"2201".equals(text(sale, "status"))) {
            return refuse("订单未发货，不能确认收货");
        }
        sale.addProperty("status", "2501");
        return ApiServer.mall("200", "确认成功", null);
    }

    /**
     * The goods of the user's sale (by saleId) go back into the cart, line by line as car/insert takes them (suits as
     * suits, the rest on their own; gifts and suit parts come with them). data names the goods the cart refused, if any;
     * when none could be added the request is refused.
     */
    private synchronized Object rejoinBySaleId(Call call) {
        String user = server.accounts.unionId(call);
        JsonObject sale = sale(user, "saleId", call.segment(4));
        List<String> refused = new ArrayList<>();
        int added = 0;
        for (JsonElement e : sale.getAsJsonArray("lines")) {
            JsonObject line = e.getAsJsonObject();
            if (!"MASTER".equals(text(line, "masterSku"))) {
                continue;
            }
            boolean suit = "SUIT".equals(text(line, "promotionType"));
            JsonObject dto = new JsonObject();
            dto.addProperty("skuUuid", text(line, "sku"));
            dto.addProperty("quantity", line.get("quantity").getAsInt());
            dto.addProperty("promotionType", suit ? "SUIT" : "NORMAL");
            if (suit) {
                dto.addProperty("promotionUuid", text(line, "promotionUuid"));
                dto.addProperty("assemblageUuid", text(line, "assemblageUuid"));
            }
            try {
                cart().addAll(user, Arrays.asList(dto));
                added++;
            } catch (ApiServer.Answer refusal) {
                refused.add(mall().sku(text(line, "sku")).get("skuName").getAsString());
            }
        }
        if (added == 0) {
            return refuse("商品已下架或库存不足，无法加入购物车");
        }
        return ApiServer.mallOk(refused.isEmpty() ? null : "以下商品未能加入购物车：" + String.join("、", refused));
    }

    // ---- payment ----

    /** The user's unpaid sale with that pay order; a paid, closed or unknown one is refused. */
    private JsonObject payable(String user, String payOrderId) {
        if (payOrderId == null || payOrderId.isEmpty()) {
            return refuse("缺少支付单号");
        }
        JsonObject sale = sale(user, "payOrderId", payOrderId);
        if (!"2100".equals(text(sale, "status"))) {
            return refuse("订单已支付或已关闭");
        }
        return sale;
    }

    /**
     * PayRequestDto {subject, out_trade_no, total_amount (yuan), product_code}: the order string the Alipay SDK takes
     * for the user's unpaid sale, its amount checked against the sale's.
     */
    private synchronized Object getPayOrder(Call call) {
        JsonObject sale = payable(server.accounts.unionId(call), call.param("out_trade_no"));
        long total = sale.get("totalMoney").getAsLong();
        String amount = BigDecimal.valueOf(total).movePointLeft(2).setScale(2, RoundingMode.UNNECESSARY).toPlainString();
        if (!amount.equals(call.param("total_amount"))) {
            return refuse("支付金额与订单不符");
        }
        if (total == 0) {
            return refuse("零元订单无需支付");
        }
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", text(sale, "payOrderId"));
        biz.addProperty("total_amount", amount);
        biz.addProperty("subject", call.param("subject") == null ? "" : call.param("subject"));
        biz.addProperty("product_code", call.param("product_code") == null ? "QUICK_MSECURITY_PAY" : call.param("product_code"));
        biz.addProperty("timeout_express", Math.max(1, (sale.get("deadline").getAsLong() - System.currentTimeMillis()) / 60000) + "m");
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", ALIPAY_APP_ID);
        params.put("biz_content", biz.toString());
        params.put("charset", "utf-8");
        params.put("format", "json");
        params.put("method", "alipay.trade.app.pay");
        params.put("timestamp", time(System.currentTimeMillis()));
        params.put("version", "1.0");
        StringBuilder content = new StringBuilder();
        StringBuilder order = new StringBuilder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            content.append(content.length() == 0 ? "" : "&").append(p.getKey()).append('=').append(p.getValue());
            order.append(order.length() == 0 ? "" : "&").append(p.getKey()).append('=').append(urlEncoded(p.getValue()));
        }
        // a stand-in signature: a digest with the merchant key (the real one is RSA2 with the merchant's private key)
        String sign = Base64.getEncoder().encodeToString(digest("SHA-256", content + MERCHANT_KEY));
        order.append("&sign=").append(urlEncoded(sign));
        return ApiServer.mallOk(order.toString());
    }

    /**
     * UnfilledOrderRequestDto {body, out_trade_no, total_fee (cents), trade_type APP, ...}: a WeChat prepay order for the
     * user's unpaid sale, signed as WeChat Pay's app payment wants it (MD5 over the sorted appid, noncestr, package,
     * partnerid, prepayid, timestamp and the merchant key). The mall envelope, its text also under "msg" where
     * WechatPayResponse reads it.
     */
    private synchronized Object unifiedOrder(Call call) {
        JsonObject sale = payable(server.accounts.unionId(call), call.param("out_trade_no"));
        long total = sale.get("totalMoney").getAsLong();
        if (!String.valueOf(total).equals(call.param("total_fee"))) {
            return mallWithMsg("400", "支付金额与订单不符", null);
        }
        if (!"APP".equals(call.param("trade_type"))) {
            return mallWithMsg("400", "交易类型错误", null);
        }
        if (total == 0) {
            return mallWithMsg("400", "零元订单无需支付", null);
        }
        String prepayId = "wx" + UUID.randomUUID().toString().replace("-", "");
        String nonceStr = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, String> signed = new TreeMap<>();
        signed.put("appid", Tenancy.APP_ID);
        signed.put("noncestr", nonceStr);
        signed.put("package", "Sign=WXPay");
        signed.put("partnerid", Tenancy.PARTNER_ID);
        signed.put("prepayid", prepayId);
        signed.put("timestamp", timeStamp);
        prepays.put(prepayId, text(sale, "payOrderId"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("appId", Tenancy.APP_ID);
        data.put("partnerId", Tenancy.PARTNER_ID);
        data.put("prepayId", prepayId);
        data.put("nonceStr", nonceStr);
        data.put("timeStamp", timeStamp);
        data.put("paySign", Tenancy.sign(signed));
        return mallWithMsg("200", "成功", data);
    }

    /** The pay order a WeChat prepay order was made for, or null. */
    public synchronized String payOrderOfPrepay(String prepayId) {
        return prepays.get(prepayId);
    }

    /** The user's unpaid sale of that pay order, if its amount is 0, is paid at once. */
    private synchronized Object zeroPay(Call call) {
        JsonObject sale = payable(server.accounts.unionId(call), call.segment(4));
        if (sale.get("totalMoney").getAsLong() != 0) {
            return refuse("订单金额不为零，请选择支付方式");
        }
        sale.addProperty("status", "2200");
        sale.addProperty("payDate", System.currentTimeMillis());
        return ApiServer.mall("200", "支付成功", null);
    }

    /** OfflinePayBean as the JSON body: the transfer voucher of an unpaid sale; the sale waits for review (2400). */
    private synchronized Object offlinePayment(Call call) {
        return offline(call, "2100", "订单已支付或已关闭");
    }

    /** OfflinePayBean as the JSON body: a new voucher for a sale whose voucher was refused (2401); it waits for review again. */
    private synchronized Object againOfflinePayment(Call call) {
        return offline(call, "2401", "该订单不需要重新上传凭证");
    }

    private Object offline(Call call, String from, String wrongStatus) {
        JsonObject sale = sale(server.accounts.unionId(call), "uuid", call.need("saleUuid"));
        if (!from.equals(text(sale, "status"))) {
            return refuse(wrongStatus);
        }
        String voucher = call.param("transfervouch");
        if (voucher == null || !server.accounts.uploads.containsKey(voucher)) {
            return refuse("请上传转账凭证");
        }
        if (!"8300".equals(call.param("payMethod"))) {
            return refuse("支付方式不正确");
        }
        String money = call.param("totalMoney");
        double amount;
        try {
            amount = Double.parseDouble(money);
        } catch (RuntimeException e) {
            amount = -1;
        }
        if (amount != sale.get("totalMoney").getAsDouble()) {
            return refuse("转账金额与订单不符");
        }
        JsonObject v = new JsonObject();
        for (String name : Arrays.asList("transfervouch", "receiveAccount", "receiveName", "receiveOpeningBank", "totalMoney", "payMethod")) {
            v.addProperty(name, call.param(name));
        }
        v.addProperty("time", time(System.currentTimeMillis()));
        sale.getAsJsonArray("vouchers").add(v);
        sale.addProperty("status", "2400");
        return ApiServer.mall("200", "提交成功", null);
    }

    // ---- logistics ----

    /** The delivery bills of the user's sale (by uuid): each with its goods, sale lines and pictures (LogisticsBean). */
    private synchronized Object getLogisticsData(Call call) {
        String user = server.accounts.unionId(call);
        JsonObject sale = sale(user, "uuid", call.segment(4));
        List<Map<String, Object>> data = new ArrayList<>();
        for (JsonElement b : sale.getAsJsonArray("bills")) {
            JsonObject bill = b.getAsJsonObject();
            long shipped = bill.get("shipped").getAsLong();
            String billUuid = "db-" + text(bill, "deliverbillNo");
            Map<String, Object> dto = new LinkedHashMap<>();
            dto.put("deliverbillNo", text(bill, "deliverbillNo"));
            dto.put("orgUuid", mall().productOfSku(bill.getAsJsonArray("skus").get(0).getAsString()).get("sourceUuid").getAsString());
            dto.put("deliverbillOrgUuid", text(bill, "logistic"));
            dto.put("logisticUuid", text(bill, "logistic"));
            dto.put("status", "已发货");
            dto.put("createUser", "vendor");
            dto.put("lastUser", "vendor");
            dto.put("createDate", shipped);
            dto.put("lastDate", shipped);
            dto.put("memo", null);
            dto.put("logisticfactUuid", null);
            List<Map<String, Object>> details = new ArrayList<>();
            List<Map<String, Object>> skus = new ArrayList<>();
            int sort = 0;
            for (JsonElement s : bill.getAsJsonArray("skus")) {
                String sku = s.getAsString();
                for (JsonElement l : sale.getAsJsonArray("lines")) {
                    JsonObject line = l.getAsJsonObject();
                    if (!sku.equals(text(line, "sku"))) {
                        continue;
                    }
                    int quantity = line.get("quantity").getAsInt();
                    long price = line.get("price").getAsLong();
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("uuid", billUuid + "-" + sort);
                    d.put("saleUuid", text(sale, "uuid"));
                    d.put("skuUuid", sku);
                    d.put("sort", sort++);
                    d.put("status", "有效");
                    d.put("createDate", sale.get("createDate").getAsLong());
                    d.put("modifyDate", shipped);
                    d.put("unitCode", mall().productOfSku(sku).get("unit").getAsString());
                    d.put("quantity", quantity);
                    d.put("price", price);
                    d.put("totalMoney", price * quantity);
                    d.put("deliverqty", quantity);
                    d.put("webserviceMoney", 0);
                    d.put("providerMoney", 0);
                    d.put("factMoney", price * quantity);
                    d.put("deliverbillUuid", billUuid);
                    details.add(d);
                    skus.add(map("money", price, "num", quantity, "skuUuid", sku, "skuMasterAppImage", image(sku).substring(1),
                            "skuProductTitle", mall().sku(sku).get("skuName").getAsString()));
                }
            }
            List<String> pictures = new ArrayList<>();
            for (JsonElement p : bill.getAsJsonArray("pictures")) {
                pictures.add(p.getAsString());
            }
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("deliverBillDto", dto);
            entry.put("saleDetailDtoList", details);
            entry.put("pictureList", pictures);
            entry.put("skuProductObjectList", skus);
            data.add(entry);
        }
        return ApiServer.mallOk(data);
    }

    // ---- helpers ----

    /** A SKU's picture path (its own, else its product's). */
    private String image(String sku) {
        JsonObject s = mall().sku(sku);
        return s.has("image") ? s.get("image").getAsString() : mall().productOfSku(sku).get("image").getAsString();
    }

    private static <T> List<T> page(List<T> all, int page, int rows) {
        int from = (int) Math.min(all.size(), Math.max(0, (long) (page - 1) * Math.max(rows, 0)));
        int to = (int) Math.min(all.size(), (long) from + Math.max(rows, 0));
        return new ArrayList<>(all.subList(from, to));
    }

    private static byte[] digest(String algorithm, String text) {
        try {
            return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
