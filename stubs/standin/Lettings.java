/*
 * Part of the stand-in API server (see ApiServer): the rental side per user: a room's details, favourites, viewings, haggles.
 * The rooms and flats are Houses' records; favourites, viewings and haggles are kept per user (by token or unionId
 * header), newest first in the lists. A request made for no user is refused (code 1), as the app reads it.
 */
package standin;

import static standin.ApiServer.MOBILE;
import static standin.ApiServer.listOf;
import static standin.ApiServer.str;
import static standin.ApiServer.trim;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class Lettings {
    /** How long a haggle runs before it ends (the app shows "<end> 后结束"). */
    static final long HAGGLE_DAYS = 7;

    private final ApiServer server;
    /** unionId -> favourites (uuid, bedroomUuid, gmtCreate), oldest first */
    private final Map<String, List<Map<String, Object>>> favourites = new LinkedHashMap<>();
    /** unionId -> viewings booked (uuid, bedroomUuid, name, sex, phone, seeTime, note, gmtCreate), oldest first */
    private final Map<String, List<Map<String, Object>>> bookings = new LinkedHashMap<>();
    /** unionId -> haggles (uuid, bedroomUuid, payType, price, quotaPrice, concessionsPrice, activityEndTime, gmtCreate), oldest first */
    private final Map<String, List<Map<String, Object>>> haggles = new LinkedHashMap<>();
    private long nextUuid = 7001;

    Lettings(ApiServer server) {
        this.server = server;
    }

    void register() {
        server.route("uhouse/publics/searchBedroomByUuids", this::bedroom);
        server.route("uhouse/publics/queryCollectionStatus", this::collectionStatus);
        server.route("uhouse/publics/saveCollections", this::saveCollection);
        server.route("uhouse/publics/cancelCollection", this::cancelCollection);
        server.route("uhouse/publics/queryUhouseCollectionByUnionId", this::collections);
        server.route("uhouse/publics/saveBookings", this::saveBooking);
        server.route("uhouse/publics/selectUhouseBookingsByUnionId", this::bookings);
        server.route("uhouse/publics/cancelBooking", this::cancelBooking);
        server.route("uhouse/publics/saveHaggle", this::saveHaggle);
        server.route("uhouse/publics/selectHaggleList", this::haggles);
    }

    // ---- state, for a test's setup and checks ----

    /** Adds a room to the user's favourites, as saveCollections does. */
    public synchronized void favourite(String unionId, long bedroomUuid) {
        listOf(favourites, unionId).add(record(bedroomUuid));
    }

    /** The room uuids the user has favourited, newest first. */
    public synchronized List<Long> favourites(String unionId) {
        List<Long> rooms = new ArrayList<>();
        for (Map<String, Object> f : newestFirst(listOf(favourites, unionId))) {
            rooms.add((Long) f.get("bedroomUuid"));
        }
        return rooms;
    }

    /** Books a viewing for the user, as saveBookings does; the booking stored. */
    public synchronized Map<String, Object> book(String unionId, long bedroomUuid, String name, int sex, String phone, Long seeTime) {
        Map<String, Object> booking = record(bedroomUuid);
        booking.put("name", name);
        booking.put("sex", sex);
        booking.put("phone", phone);
        booking.put("seeTime", seeTime);
        booking.put("note", "");
        listOf(bookings, unionId).add(booking);
        return booking;
    }

    /** The viewings the user has booked, newest first (as stored: seeTime is epoch ms or null). */
    public synchronized List<Map<String, Object>> bookings(String unionId) {
        return newestFirst(listOf(bookings, unionId));
    }

    /** The haggles the user has started, newest first. */
    public synchronized List<Map<String, Object>> haggles(String unionId) {
        return newestFirst(listOf(haggles, unionId));
    }

    // ---- routes ----

    /**
     * A room with its flat, images, facilities, pay methods and the flat's other rooms (model.UhouseBedroom).
     * The condo and community ids may be 0 (a room opened from a list); given, they must be the room's.
     */
    private synchronized Object bedroom(Call call) {
        JsonObject room = room(call.param("bedroomUuid"));
        JsonObject condo = server.houses.condo(room.get("condoUuid").getAsLong());
        long condoUuid = longParam(call, "condoUuid");
        long communityUuid = longParam(call, "communityUuid");
        if (condoUuid != 0 && condoUuid != condo.get("uuid").getAsLong()
                || communityUuid != 0 && communityUuid != condo.get("communityUuid").getAsLong()) {
            throw Houses.refuse("房源不存在");
        }
        Map<String, Object> data = bedroomView(room);
        data.put("bedroomPayMethodList", room.get("bedroomPayMethodList"));
        data.put("bedroomAncillaryList", room.get("bedroomAncillaryList"));
        data.put("condoAncillaryList", condo.get("condoAncillaryList"));
        List<Map<String, Object>> rooms = new ArrayList<>();
        for (JsonObject other : server.houses.bedroomsOf(condo.get("uuid").getAsLong())) {
            rooms.add(roomStatus(other));
        }
        data.put("allBedroomList", rooms);
        return ApiServer.uhouseOk(data);
    }

    /** Code 0 when the user has favourited the room, else code 1. */
    private synchronized Object collectionStatus(Call call) {
        String unionId = unionId(call);
        long bedroomUuid = room(call.param("id")).get("uuid").getAsLong();
        return find(listOf(favourites, unionId), bedroomUuid) != null
                ? ApiServer.uhouseOk(null) : ApiServer.uhouse(1, "未收藏", null);
    }

    /** Adds a room to the user's favourites (once). */
    private synchronized Object saveCollection(Call call) {
        String unionId = unionId(call);
        long bedroomUuid = room(call.param("bedroomUuid")).get("uuid").getAsLong();
        if (find(listOf(favourites, unionId), bedroomUuid) != null) {
            throw Houses.refuse("已收藏过该房源");
        }
        Map<String, Object> favourite = record(bedroomUuid);
        listOf(favourites, unionId).add(favourite);
        return ApiServer.uhouseOk(favourite);
    }

    /** Removes the rooms listed in "ids" (room uuids) from the user's favourites. */
    private synchronized Object cancelCollection(Call call) {
        String unionId = unionId(call);
        List<Map<String, Object>> list = listOf(favourites, unionId);
        int removed = 0;
        for (long id : ids(call)) {
            Map<String, Object> favourite = find(list, id);
            if (favourite != null) {
                list.remove(favourite);
                removed++;
            }
        }
        if (removed == 0) {
            throw Houses.refuse("收藏不存在");
        }
        return ApiServer.uhouseOk(removed);
    }

    /** One page of the user's favourites, newest first (model.CollectListBean / UhouseCollectionInfo). */
    private synchronized Object collections(Call call) {
        String unionId = unionId(call);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> f : newestFirst(listOf(favourites, unionId))) {
            JsonObject room = server.houses.bedroom((Long) f.get("bedroomUuid"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("uuid", f.get("uuid"));
            row.put("userUuid", unionId);
            row.put("bedroomUuid", f.get("bedroomUuid"));
            row.put("gmtCreate", f.get("gmtCreate"));
            row.put("ubUuid", room.get("uuid").getAsLong());
            row.put("ubCondoUuid", room.get("condoUuid").getAsLong());
            row.put("ubTitle", str(room, "title"));
            row.put("ubSq", str(room, "sq"));
            row.put("ubCheckedIn", room.get("checkedIn").getAsInt());
            row.put("ubMonthlyRent", room.get("monthlyRent").getAsLong());
            row.put("ubTowards", str(room, "towards"));
            row.put("condo", condoView(room));
            row.put("imgList", images(room));
            rows.add(row);
        }
        return ApiServer.uhouseOk(page(call, rows));
    }

    /**
     * Books a viewing of a room that is not let: name up to 10 characters, sex 1 or 2, an 11-digit mobile
     * number, a note up to 250. The viewing time may be empty (kept as unknown, null), else a date: epoch ms,
     * yyyy-MM-dd, yyyy-MM-dd HH:mm(:ss) or ISO-8601.
     */
    private synchronized Object saveBooking(Call call) {
        String unionId = unionId(call);
        JsonObject room = room(call.param("bedroomUuid"));
        String name = trim(call.param("name"));
        String phone = trim(call.param("phone"));
        String note = trim(call.param("note"));
        int sex = call.intParam("sex", 0);
        if (room.get("checkedIn").getAsInt() == 1) {
            throw Houses.refuse("该房间已出租");
        }
        if (name.isEmpty() || name.length() > 10) {
            throw Houses.refuse("姓名不能为空且最多10个字");
        }
        if (sex != 1 && sex != 2) {
            throw Houses.refuse("请选择性别");
        }
        if (!MOBILE.matcher(phone).matches()) {
            throw Houses.refuse("手机号码格式不正确");
        }
        if (note.length() > 250) {
            throw Houses.refuse("备注最多250个字");
        }
        Map<String, Object> booking = record(room.get("uuid").getAsLong());
        booking.put("name", name);
        booking.put("sex", sex);
        booking.put("phone", phone);
        booking.put("seeTime", seeTime(trim(call.param("seeTime"))));
        booking.put("note", note);
        listOf(bookings, unionId).add(booking);
        return ApiServer.uhouseOk(booking);
    }

    /** One page of the user's viewings, newest first (model.UhouseBookingListBean / UhouseBookings). */
    private synchronized Object bookings(Call call) {
        String unionId = unionId(call);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> b : newestFirst(listOf(bookings, unionId))) {
            JsonObject room = server.houses.bedroom((Long) b.get("bedroomUuid"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("uuid", b.get("uuid"));
            row.put("bedroomUuid", b.get("bedroomUuid"));
            row.put("seeTime", b.get("seeTime"));
            row.put("bedroom", bedroomView(room));
            row.put("condo", condoView(room));
            row.put("imgList", images(room));
            rows.add(row);
        }
        return ApiServer.uhouseOk(page(call, rows));
    }

    /** Cancels the user's viewings listed in "ids" (viewing uuids). */
    private synchronized Object cancelBooking(Call call) {
        String unionId = unionId(call);
        List<Map<String, Object>> list = listOf(bookings, unionId);
        int removed = 0;
        for (long id : ids(call)) {
            for (Map<String, Object> b : new ArrayList<>(list)) {
                if (b.get("uuid").equals(id)) {
                    list.remove(b);
                    removed++;
                }
            }
        }
        if (removed == 0) {
            throw Houses.refuse("预约不存在");
        }
        return ApiServer.uhouseOk(removed);
    }

    /**
     * Starts a haggle of a room's monthly rent for one of its pay types (model.HaggleResp / UhouseHaggle): the
     * price must be the room's rent for that pay type; friends can cut it by the quota of the pay type (as the
     * app's picker shows it: 200, 220, 250, 300 yuan for monthly, quarterly, half-yearly, yearly payment) within
     * HAGGLE_DAYS. A haggle of the same room and pay type that is still running is answered again.
     */
    private synchronized Object saveHaggle(Call call) {
        String unionId = unionId(call);
        JsonObject room = room(call.param("bedroomUuid"));
        if (room.get("checkedIn").getAsInt() == 1) {
            throw Houses.refuse("该房间已出租");
        }
        String payType = trim(call.param("payType"));
        JsonObject method = null;
        for (JsonElement m : room.getAsJsonArray("bedroomPayMethodList")) {
            if (str(m.getAsJsonObject(), "paymentMethod").equals(payType)) {
                method = m.getAsJsonObject();
            }
        }
        if (method == null) {
            throw Houses.refuse("该房间没有这种付款方式");
        }
        String price = trim(call.param("price"));
        if (price.isEmpty() || Double.parseDouble(price) != method.get("monthlyRent").getAsDouble()) {
            throw Houses.refuse("砍价金额与房间租金不符");
        }
        long bedroomUuid = room.get("uuid").getAsLong();
        for (Map<String, Object> h : listOf(haggles, unionId)) {
            if (h.get("bedroomUuid").equals(bedroomUuid) && h.get("payType").equals(payType)
                    && (Long) h.get("activityEndTime") > System.currentTimeMillis()) {
                return ApiServer.uhouseOk(haggleView(h));
            }
        }
        Map<String, Object> haggle = record(bedroomUuid);
        haggle.put("payType", payType);
        haggle.put("price", method.get("monthlyRent").getAsLong());
        haggle.put("quotaPrice", quota(payType));
        haggle.put("concessionsPrice", 0);
        haggle.put("activityEndTime", (Long) haggle.get("gmtCreate") + HAGGLE_DAYS * 24 * 3600 * 1000);
        listOf(haggles, unionId).add(haggle);
        return ApiServer.uhouseOk(haggleView(haggle));
    }

    /** One page of the user's haggles, newest first (model.HaggleListBean / UhouseHaggleBedroom). */
    private synchronized Object haggles(Call call) {
        String unionId = unionId(call);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> h : newestFirst(listOf(haggles, unionId))) {
            JsonObject room = server.houses.bedroom((Long) h.get("bedroomUuid"));
            Map<String, Object> row = haggleView(h);
            Map<String, Object> bedroom = bedroomView(room);
            bedroom.put("condo", condoView(room));
            row.put("uhouseBedroom", bedroom);
            row.put("imgList", images(room));
            row.put("haggleRecords", new ArrayList<>());
            rows.add(row);
        }
        return ApiServer.uhouseOk(page(call, rows));
    }

    // ---- views (named and typed as the app's beans) ----

    /** model.UhouseBedroom: the room, its flat, images and agent. */
    private Map<String, Object> bedroomView(JsonObject room) {
        JsonObject condo = server.houses.condo(room.get("condoUuid").getAsLong());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uuid", room.get("uuid").getAsLong());
        m.put("condoUuid", condo.get("uuid").getAsLong());
        m.put("title", str(room, "title"));
        m.put("sq", str(room, "sq"));
        m.put("towards", str(room, "towards"));
        m.put("checkedIn", room.get("checkedIn").getAsInt());
        m.put("monthlyRent", room.get("monthlyRent").getAsLong());
        m.put("gmtCreate", room.get("gmtCreate").getAsLong());
        m.put("tags", str(room, "tags"));
        m.put("condo", condoView(room));
        m.put("imgList", images(room));
        JsonArray seeded = room.getAsJsonArray("imgList");
        m.put("umTitle", seeded.size() > 0 ? str(seeded.get(0).getAsJsonObject(), "title") : null);
        m.put("mobile", str(condo, "mobile"));
        m.put("remark", str(condo, "remark"));
        m.put("portrait", str(condo, "portrait"));
        return m;
    }

    /** model.UhouseCondo: the room's flat. */
    private Map<String, Object> condoView(JsonObject room) {
        JsonObject condo = server.houses.condo(room.get("condoUuid").getAsLong());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uuid", condo.get("uuid").getAsLong());
        m.put("communityUuid", condo.get("communityUuid").getAsLong());
        m.put("type", condo.get("type").getAsInt());
        for (String name : new String[]{"title", "rooms", "sq", "towards", "storey", "address", "city", "latitude",
                "longitude", "tags", "drawing", "describes", "advantage"}) {
            m.put(name, str(condo, name));
        }
        return m;
    }

    /** model.UhouseBedroomStatus: a room of the flat and whether it is let. */
    private static Map<String, Object> roomStatus(JsonObject room) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uuid", room.get("uuid").getAsLong());
        m.put("condoUuid", room.get("condoUuid").getAsLong());
        m.put("title", str(room, "title"));
        m.put("sq", str(room, "sq"));
        m.put("towards", str(room, "towards"));
        m.put("checkedIn", room.get("checkedIn").getAsInt());
        m.put("gmtCreate", room.get("gmtCreate").getAsLong());
        m.put("tags", str(room, "tags"));
        m.put("monthlyRent", room.get("monthlyRent").getAsLong());
        return m;
    }

    /** model.UhouseImages: the room's image URLs. */
    private static List<Map<String, Object>> images(JsonObject room) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement image : room.getAsJsonArray("imgList")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("url", str(image.getAsJsonObject(), "url"));
            list.add(m);
        }
        return list;
    }

    /** model.UhouseHaggle. */
    private static Map<String, Object> haggleView(Map<String, Object> haggle) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uuid", haggle.get("uuid"));
        m.put("concessionsPrice", haggle.get("concessionsPrice"));
        m.put("quotaPrice", haggle.get("quotaPrice"));
        m.put("activityEndTime", haggle.get("activityEndTime"));
        return m;
    }

    // ---- helpers ----

    /** The user the request is made for; a request without one is refused (code 1). */
    private String unionId(Call call) {
        JsonObject user = server.accounts.user(call);
        if (user == null) {
            throw Houses.refuse("请先登录");
        }
        return user.get("unionId").getAsString();
    }

    /** The room with that uuid; refused when missing or unknown. */
    private JsonObject room(String uuid) {
        JsonObject room = null;
        try {
            room = uuid == null ? null : server.houses.bedroom((long) Double.parseDouble(uuid));
        } catch (NumberFormatException e) {
            // not a uuid
        }
        if (room == null) {
            throw Houses.refuse("房源不存在");
        }
        return room;
    }

    private Map<String, Object> record(long bedroomUuid) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("uuid", nextUuid++);
        r.put("bedroomUuid", bedroomUuid);
        r.put("gmtCreate", System.currentTimeMillis());
        return r;
    }

    /** The "ids" list of the body, as numbers; refused when missing or empty. */
    private static List<Long> ids(Call call) {
        JsonElement e = call.jsonObject().get("ids");
        List<Long> ids = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement id : e.getAsJsonArray()) {
                ids.add((long) id.getAsDouble());
            }
        }
        if (ids.isEmpty()) {
            throw Houses.refuse("缺少ids");
        }
        return ids;
    }

    /** page (from 1) of limit rows, with the page count the app reads. */
    private static Map<String, Object> page(Call call, List<Map<String, Object>> all) {
        int page = call.intParam("page", 1);
        int limit = call.intParam("limit", 10);
        if (page < 1 || limit < 1) {
            throw Houses.refuse("页码或每页条数不正确");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("records", new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * limit), Math.min(all.size(), page * limit))));
        data.put("total", all.size());
        data.put("size", limit);
        data.put("current", page);
        data.put("pages", (all.size() + limit - 1) / limit);
        return data;
    }

    /** Amount (hundredths of a yuan) friends may cut off the rent for a pay type. */
    private static long quota(String payType) {
        switch (payType) {
            case "2":
                return 22000;
            case "3":
                return 25000;
            case "4":
                return 30000;
            default:
                return 20000;
        }
    }

    /** A viewing time as epoch ms; null when empty. */
    private static Long seeTime(String text) {
        if (text.isEmpty()) {
            return null;
        }
        if (text.matches("\\d{10,}")) {
            return Long.valueOf(text);
        }
        for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss'Z'",
                "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            format.setLenient(false);
            if (pattern.endsWith("'Z'")) {
                format.setTimeZone(TimeZone.getTimeZone("GMT"));
            }
            try {
                return format.parse(text).getTime();
            } catch (ParseException e) {
                // try the next form
            }
        }
        throw Houses.refuse("看房时间格式不正确");
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, long bedroomUuid) {
        for (Map<String, Object> r : list) {
            if (r.get("bedroomUuid").equals(bedroomUuid)) {
                return r;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> list) {
        List<Map<String, Object>> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    private static long longParam(Call call, String name) {
        String value = call.param(name);
        return value == null || value.isEmpty() ? 0 : (long) Double.parseDouble(value);
    }
}
