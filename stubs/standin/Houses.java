/*
 * Part of the stand-in API server (see ApiServer): the rental side (uhouse/publics/...), seeded from
 * standin/houses.json: the cities, the home page's banners and culture articles, the subway lines of each
 * city, and the houses: "condos" (a flat with its city, position, type 1 whole / 2 shared rent, tags, subway
 * line and station, agent and facilities) and "bedrooms" (the rooms let in them, keyed by uuid, with their
 * condo's uuid, rent in hundredths of a yuan, check-in state 0 free / 1 occupied / 2 bookable, images and pay
 * methods), named as model.UhouseCondo / UhouseBedroom name them.
 */
package standin;

import static standin.ApiServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Houses {
    /** Culture articles the home page shows (the newest ones); culture_list gives them all. */
    static final int HOME_CULTURES = 4;

    private final ApiServer server;
    private final JsonObject seed = ApiServer.seed("houses");
    private final Map<Long, JsonObject> condos = new LinkedHashMap<>();
    private final Map<Long, JsonObject> bedrooms = new LinkedHashMap<>();

    Houses(ApiServer server) {
        this.server = server;
        for (JsonElement condo : seed.getAsJsonArray("condos")) {
            condos.put(condo.getAsJsonObject().get("uuid").getAsLong(), condo.getAsJsonObject());
        }
        for (JsonElement bedroom : seed.getAsJsonArray("bedrooms")) {
            bedrooms.put(bedroom.getAsJsonObject().get("uuid").getAsLong(), bedroom.getAsJsonObject());
        }
    }

    void register() {
        server.route("uhouse/publics/open_city_list", this::openCityList);
        server.route("uhouse/publics/homepage", this::homepage);
        server.route("uhouse/publics/culture_list", this::cultureList);
        server.route("uhouse/publics/search_houses", this::searchHouses);
        server.route("uhouse/publics/getRecommendedHouse", this::recommendedHouses);
        server.route("uhouse/publics/getLineStationByCityName", this::lineStations);
        server.route("uhouse/publics/getAllTags", this::allTags);
    }

    /** The room with this uuid (as seeded, with its current state), or null. */
    public JsonObject bedroom(long uuid) {
        return bedrooms.get(uuid);
    }

    /** The rooms of a flat, in the seed's order. */
    public List<JsonObject> bedroomsOf(long condoUuid) {
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonObject room : bedrooms.values()) {
            if (room.get("condoUuid").getAsLong() == condoUuid) {
                rooms.add(room);
            }
        }
        return rooms;
    }

    /** The condo (flat) with this uuid, or null. */
    public JsonObject condo(long uuid) {
        return condos.get(uuid);
    }

    /** A refusal in the rental envelope: code 1 and the message. */
    static ApiServer.Answer refuse(String msg) {
        return new ApiServer.Answer(ApiServer.uhouse(1, msg, null));
    }

    /** Names of the cities where houses are let. */
    private Object openCityList(Call call) {
        List<String> names = new ArrayList<>();
        for (JsonElement city : seed.getAsJsonArray("cities")) {
            names.add(city.getAsJsonObject().get("name").getAsString());
        }
        return ApiServer.uhouseOk(names);
    }

    /** Banners (the app puts type 0 in the top pager, the others in the activity banner) and the newest articles. */
    private Object homepage(Call call) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uhouseBanners", seed.getAsJsonArray("banners"));
        List<JsonObject> cultures = cultures();
        data.put("uhouseCultures", cultures.subList(0, Math.min(HOME_CULTURES, cultures.size())));
        return ApiServer.uhouseOk(data);
    }

    /** All culture articles, newest first. */
    private Object cultureList(Call call) {
        return ApiServer.uhouseOk(cultures());
    }

    private List<JsonObject> cultures() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement culture : seed.getAsJsonArray("cultures")) {
            list.add(culture.getAsJsonObject());
        }
        list.sort(Comparator.comparingLong((JsonObject c) -> c.get("gmtCreate").getAsLong()).reversed());
        return list;
    }

    /**
     * One page of the rooms to let (not occupied) that match the criteria of a SearchHouseBean / SearchHouseUtil
     * body: city, type, price range (hundredths), range in metres around latitude/longitude or subway line
     * (and station), tags (all of them), check-in states, keyword (in the room's or flat's title or the
     * address); sort 0 rent ascending, 1 descending, else newest first; page from 1, limit rows.
     */
    private Object searchHouses(Call call) {
        JsonObject q = call.jsonObject();
        int page = call.intParam("page", 1);
        int limit = call.intParam("limit", 10);
        if (page < 1 || limit < 1) {
            throw refuse("页码或每页条数不正确");
        }
        Integer type = integer(q, "type");
        if (type != null && type != 1 && type != 2) {
            throw refuse("出租类型不正确");
        }
        Double range = number(q, "range");
        Double latitude = number(q, "latitude");
        Double longitude = number(q, "longitude");
        if (range != null && range > 0 && (latitude == null || longitude == null)) {
            throw refuse("缺少搜索位置");
        }
        String city = text(q, "city");
        Integer minPrice = integer(q, "minPrice");
        Integer maxPrice = integer(q, "maxPrice");
        String line = text(q, "line");
        String station = text(q, "station");
        String keyword = text(q, "keyword");
        Set<String> tags = new HashSet<>(strings(q, "tags"));
        Set<String> checkIn = new HashSet<>(strings(q, "checkIn"));

        List<JsonObject> found = new ArrayList<>();
        for (JsonObject room : bedrooms.values()) {
            JsonObject condo = condos.get(room.get("condoUuid").getAsLong());
            int state = room.get("checkedIn").getAsInt();
            long rent = room.get("monthlyRent").getAsLong();
            if (state == 1
                    || city != null && !city.equals(str(condo, "city"))
                    || type != null && type != condo.get("type").getAsInt()
                    || minPrice != null && rent < minPrice
                    || maxPrice != null && rent > maxPrice
                    || range != null && range > 0 && distance(latitude, longitude, condo) > range
                    || line != null && !line.equals(str(condo, "line"))
                    || station != null && !station.equals(str(condo, "station"))
                    || !checkIn.isEmpty() && !checkIn.contains(String.valueOf(state))
                    || !tagsOf(condo).containsAll(tags)
                    || keyword != null && !(str(room, "title").contains(keyword)
                    || str(condo, "title").contains(keyword) || str(condo, "address").contains(keyword))) {
                continue;
            }
            found.add(room);
        }
        Integer sort = integer(q, "sort");
        Comparator<JsonObject> order = sort != null && (sort == 0 || sort == 1)
                ? Comparator.comparingLong((JsonObject r) -> r.get("monthlyRent").getAsLong())
                : Comparator.comparingLong((JsonObject r) -> -r.get("gmtCreate").getAsLong());
        if (sort != null && sort == 1) {
            order = order.reversed();
        }
        found.sort(order);

        List<Map<String, Object>> records = new ArrayList<>();
        for (int i = (page - 1) * limit; i < Math.min(found.size(), page * limit); i++) {
            records.add(entity(found.get(i)));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("records", records);
        data.put("total", found.size());
        data.put("size", limit);
        data.put("current", page);
        data.put("pages", (found.size() + limit - 1) / limit);
        return ApiServer.uhouseOk(data);
    }

    /** The recommended rooms to let of a city and (if given) a type, as search rows. */
    private Object recommendedHouses(Call call) {
        String cityName = call.param("cityName");
        if (cityName == null || cityName.isEmpty()) {
            throw refuse("缺少城市名称");
        }
        String type = call.param("type");
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject room : bedrooms.values()) {
            JsonObject condo = condos.get(room.get("condoUuid").getAsLong());
            if (room.get("recommended").getAsBoolean() && room.get("checkedIn").getAsInt() != 1
                    && cityName.equals(str(condo, "city"))
                    && (type == null || (int) Double.parseDouble(type) == condo.get("type").getAsInt())) {
                list.add(entity(room));
            }
        }
        return ApiServer.uhouseOk(list);
    }

    /** The subway lines of a city with their stations (none for a city without subway data). */
    private Object lineStations(Call call) {
        String cityName = call.param("cityName");
        if (cityName == null || cityName.isEmpty()) {
            throw refuse("缺少城市名称");
        }
        JsonElement lines = seed.getAsJsonObject("subways").get(cityName);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("lines", lines != null ? lines : new JsonArray());
        return ApiServer.uhouseOk(data);
    }

    /** Every tag the flats carry, in the order they first appear. */
    private Object allTags(Call call) {
        Set<String> tags = new LinkedHashSet<>();
        for (JsonObject condo : condos.values()) {
            tags.addAll(tagsOf(condo));
        }
        return ApiServer.uhouseOk(new ArrayList<>(tags));
    }

    /** A room as a search row (model.UhouseSearchEntity): ub* from the room, uc* from its flat, the first image. */
    Map<String, Object> entity(JsonObject room) {
        JsonObject condo = condos.get(room.get("condoUuid").getAsLong());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ubUuid", room.get("uuid").getAsLong());
        m.put("ubCondoUuid", condo.get("uuid").getAsLong());
        m.put("ubTitle", str(room, "title"));
        m.put("ubSq", str(room, "sq"));
        m.put("ubMonthlyRent", room.get("monthlyRent").getAsLong());
        m.put("ucCommunityId", condo.get("communityUuid").getAsLong());
        m.put("ucTitle", str(condo, "title"));
        m.put("ucType", condo.get("type").getAsInt());
        m.put("ucLongitude", str(condo, "longitude"));
        m.put("ucLatitude", str(condo, "latitude"));
        m.put("ucTags", str(condo, "tags"));
        m.put("ucSq", str(condo, "sq"));
        m.put("ucStorey", str(condo, "storey"));
        m.put("ucAddress", str(condo, "address"));
        m.put("ucRooms", str(condo, "rooms"));
        JsonArray images = room.getAsJsonArray("imgList");
        JsonObject first = images.size() > 0 ? images.get(0).getAsJsonObject() : null;
        m.put("url", first != null ? str(first, "url") : null);
        m.put("umTitle", first != null ? str(first, "title") : null);
        return m;
    }

    private static List<String> tagsOf(JsonObject condo) {
        String tags = str(condo, "tags");
        return tags.isEmpty() ? new ArrayList<String>() : Arrays.asList(tags.split(";"));
    }

    /** Metres between a point and a flat (haversine). */
    private static double distance(double lat, double lng, JsonObject condo) {
        double lat2 = Double.parseDouble(str(condo, "latitude"));
        double lng2 = Double.parseDouble(str(condo, "longitude"));
        double dLat = Math.toRadians(lat2 - lat);
        double dLng = Math.toRadians(lng2 - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String text(JsonObject q, String name) {
        String s = str(q, name).trim();
        return s.isEmpty() ? null : s;
    }

    private static Double number(JsonObject q, String name) {
        String s = text(q, name);
        return s == null ? null : Double.valueOf(s);
    }

    private static Integer integer(JsonObject q, String name) {
        Double d = number(q, name);
        return d == null ? null : (int) Math.round(d);
    }

    private static List<String> strings(JsonObject q, String name) {
        List<String> list = new ArrayList<>();
        JsonElement e = q.get(name);
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                String s = item.getAsString();
                // check-in states arrive as numbers: compare them as whole numbers
                list.add(item.getAsJsonPrimitive().isNumber() ? String.valueOf((int) item.getAsDouble()) : s);
            }
        }
        return list;
    }
}
