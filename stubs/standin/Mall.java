/*
 * Part of the stand-in API server (see ApiServer): the goods mall: groups, goods search and filters, adverts, announcements, vendors, promotions.
 * Seeded from standin/mall.json. Prices are in cents (fen), as the app divides them by 100 to show yuan.
 * The goods records are the catalogue the other mall parts (goods detail, cart, orders) read through product(), sku(),
 * productOfSku(), vendor() and brand(): a product has uuid, pname, sourceUuid (its vendor's orgUuid), brandcode, category,
 * unit, packing, image, params, details and skus; a SKU has uuid, keyvalue, skuName, packing, includeNum, price, stock,
 * saleValume, image.
 */
package standin;

import static standin.ApiServer.refuse;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class Mall {
    private static final String GROUP = "uhouse-server-group/v1/group/";
    private static final String SOLR = "uhouse-server-solr/v1/";
    private static final String DICT = "uhouse-server-dictionary/v1/";
    private static final String PROMO = "uhouse-server-promotion/v1/promotions/ext/";

    private final ApiServer server;
    private final JsonObject seed = ApiServer.seed("mall");
    /** Base URL the image paths of groups, vendors and adverts are appended to. */
    final String imgUrl = seed.get("imgUrl").getAsString();
    /** all groups by uuid, each with "parent" (null for a top-level group) */
    private final Map<String, JsonObject> groups = new LinkedHashMap<>();
    private final Map<String, JsonObject> brands = new LinkedHashMap<>();
    private final Map<String, JsonObject> vendors = new LinkedHashMap<>();
    private final Map<String, JsonObject> products = new LinkedHashMap<>();
    private final Map<String, JsonObject> skus = new LinkedHashMap<>();
    private final Map<String, String> skuProduct = new LinkedHashMap<>();
    /** promotion items, each with its promotion's uuid, type and vendor and its start/end as epoch ms */
    private final List<JsonObject> promotionItems = new ArrayList<>();

    Mall(ApiServer server) {
        this.server = server;
        for (JsonElement e : seed.getAsJsonArray("groups")) {
            addGroup(e.getAsJsonObject(), null);
        }
        index("brands", brands);
        index("vendors", vendors);
        index("goods", products);
        for (JsonObject p : products.values()) {
            for (JsonElement s : p.getAsJsonArray("skus")) {
                String uuid = s.getAsJsonObject().get("uuid").getAsString();
                skus.put(uuid, s.getAsJsonObject());
                skuProduct.put(uuid, p.get("uuid").getAsString());
            }
        }
        // promotion times are set relative to the time the server was seeded, to the minute
        long now = System.currentTimeMillis() / 60000 * 60000;
        for (JsonElement e : seed.getAsJsonArray("promotions")) {
            JsonObject promotion = e.getAsJsonObject();
            for (JsonElement i : promotion.getAsJsonArray("items")) {
                JsonObject item = i.getAsJsonObject().deepCopy();
                item.addProperty("promotionUuid", promotion.get("uuid").getAsString());
                item.addProperty("type", promotion.get("type").getAsString());
                item.addProperty("vendor", promotion.get("vendor").getAsString());
                item.addProperty("start", now + item.get("startInHours").getAsLong() * 3600000L);
                item.addProperty("end", now + item.get("endInHours").getAsLong() * 3600000L);
                promotionItems.add(item);
            }
        }
    }

    private void addGroup(JsonObject group, String parent) {
        JsonObject g = group.deepCopy();
        g.remove("children");
        if (parent != null) {
            g.addProperty("parent", parent);
            g.addProperty("tableName", groups.get(parent).get("tableName").getAsString());
        }
        groups.put(g.get("uuid").getAsString(), g);
        if (group.has("children")) {
            for (JsonElement c : group.getAsJsonArray("children")) {
                addGroup(c.getAsJsonObject(), g.get("uuid").getAsString());
            }
        }
    }

    private void index(String name, Map<String, JsonObject> into) {
        for (JsonElement e : seed.getAsJsonArray(name)) {
            into.put(e.getAsJsonObject().get("uuid").getAsString(), e.getAsJsonObject());
        }
    }

    void register() {
        server.route(GROUP + "selectGroups", this::selectGroups);
        server.route(GROUP + "selectNextGroups", this::selectNextGroups);
        server.route(SOLR + "search", this::search);
        server.route(SOLR + "search/filterList", this::filterList);
        server.route("uhouse-server-tbase/v1/advertisement/selectAdvertisement", this::selectAdvertisement);
        server.route(DICT + "announcement/selectListAnnouncementTitle", this::selectListAnnouncementTitle);
        server.route(DICT + "announcement/selectListAnnouncement", this::selectListAnnouncement);
        server.route(DICT + "announcement/getAnnouncement", this::getAnnouncement);
        server.route("uhouse-server-organization/v1/organization/selectOrganization", this::selectOrganization);
        server.route(DICT + "vendor/introduce/selectByOrgUuid/*", this::selectByOrgUuid);
        server.route(PROMO + "selectPromotionInletList", this::selectPromotionInletList);
        server.route(PROMO + "selectPromotionProductList", this::selectPromotionProductList);
    }

    // ---- the catalogue, for the other mall parts ----

    /** A product (goods record of mall.json) by uuid, or null. */
    public JsonObject product(String uuid) {
        return uuid == null ? null : products.get(uuid);
    }

    /** A SKU by uuid, or null. */
    public JsonObject sku(String skuUuid) {
        return skuUuid == null ? null : skus.get(skuUuid);
    }

    /** The product a SKU belongs to, or null. */
    public JsonObject productOfSku(String skuUuid) {
        return skuUuid == null ? null : product(skuProduct.get(skuUuid));
    }

    /** A vendor (organization) by uuid, or null. */
    public JsonObject vendor(String uuid) {
        return uuid == null ? null : vendors.get(uuid);
    }

    /** A brand by uuid, or null. */
    public JsonObject brand(String uuid) {
        return uuid == null ? null : brands.get(uuid);
    }

    /** A group (category) by uuid, or null; a sub-group has "parent". */
    public JsonObject group(String uuid) {
        return uuid == null ? null : groups.get(uuid);
    }

    /** The promotion item running now for a SKU (promotionUuid, type, price, limit, sold, start, end), or null. */
    public JsonObject runningPromotion(String skuUuid) {
        long now = System.currentTimeMillis();
        for (JsonObject item : promotionItems) {
            if (item.get("sku").getAsString().equals(skuUuid) && item.get("start").getAsLong() <= now
                    && now < item.get("end").getAsLong()) {
                return item;
            }
        }
        return null;
    }

    // ---- groups ----

    /** Top-level groups of a table (ParentClassBean). */
    private Object selectGroups(Call call) {
        String table = call.param("tableName");
        if (table == null || table.isEmpty()) {
            return refuse("tableName 不能为空");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject g : sorted(children(null, table))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("uuid", g.get("uuid").getAsString());
            m.put("pname", g.get("pname").getAsString());
            list.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return ApiServer.mallOk(data);
    }

    /** The sub-groups of a group (OrganizationChildBean); a group with none gives an empty list. */
    private Object selectNextGroups(Call call) {
        String uuid = call.param("uuid");
        if (uuid == null || uuid.isEmpty()) {
            return refuse("uuid 不能为空");
        }
        if (!groups.containsKey(uuid)) {
            return ApiServer.mall("404", "分组不存在", null);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject g : sorted(children(uuid, call.param("tableName")))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("uuid", g.get("uuid").getAsString());
            m.put("pname", g.get("pname").getAsString());
            m.put("picturepath", g.get("picturepath").getAsString());
            list.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("imgUrl", imgUrl);
        data.put("list", list);
        return ApiServer.mallOk(data);
    }

    private List<JsonObject> children(String parent, String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : groups.values()) {
            String p = g.has("parent") ? g.get("parent").getAsString() : null;
            boolean sameParent = parent == null ? p == null : parent.equals(p);
            if (sameParent && (table == null || table.equals(g.get("tableName").getAsString()))) {
                out.add(g);
            }
        }
        return out;
    }

    private static List<JsonObject> sorted(List<JsonObject> list) {
        list.sort(Comparator.comparingInt(o -> o.has("sort") ? o.get("sort").getAsInt() : 0));
        return list;
    }

    // ---- goods search ----

    /**
     * Goods search (SearchBean: a page of SolrBeanDto rows). Body members, all optional: keyword; categorysId,
     * brandId, vendorId (an id or a list of ids; a row matches any of them); priceMin, priceMax (cents, both ends
     * included, against the price shown, wholesalePrice); sort ("field asc|desc" on a numeric row field, e.g.
     * "wholesalePrice desc", "saleValume desc"; otherwise by the goods' own order); group (a row field: one row per
     * value, the first in sort order, e.g. "brandId" for the brands of a category); page (from 1, default 1), rows
     * (default 20). A body that is not a JSON object asks for everything.
     */
    private Object search(Call call) {
        JsonObject body = call.jsonObject();
        List<Map<String, Object>> rows = matching(body, true);
        String sort = text(body, "sort");
        if (sort != null && !sort.isEmpty()) {
            String[] parts = sort.trim().split("\\s+");
            final String field = parts[0];
            final boolean desc = parts.length > 1 && parts[1].equalsIgnoreCase("desc");
            if (rows.size() > 0 && !(rows.get(0).get(field) instanceof Number)) {
                return refuse("不支持的排序字段：" + field);
            }
            rows.sort((a, b) -> {
                int c = Double.compare(((Number) a.get(field)).doubleValue(), ((Number) b.get(field)).doubleValue());
                return desc ? -c : c;
            });
        }
        String group = text(body, "group");
        if (group != null && !group.isEmpty()) {
            Set<Object> seen = new HashSet<>();
            List<Map<String, Object>> grouped = new ArrayList<>();
            for (Map<String, Object> row : rows) {
                if (seen.add(row.get(group))) {
                    grouped.add(row);
                }
            }
            rows = grouped;
        }
        int page = Math.max(1, intOf(body, "page", 1));
        int size = Math.max(1, intOf(body, "rows", 20));
        int total = rows.size();
        int pages = (total + size - 1) / size;
        List<Map<String, Object>> pageRows = rows.subList(Math.min(total, (page - 1) * size), Math.min(total, page * size));
        List<Integer> nums = new ArrayList<>();
        for (int i = 1; i <= pages; i++) {
            nums.add(i);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", total);
        data.put("pageNum", page);
        data.put("pageSize", size);
        data.put("firstPage", page == 1);
        data.put("prePage", page > 1 ? page - 1 : 0);
        data.put("nextPage", page < pages ? page + 1 : 0);
        data.put("lastPage", pages);
        data.put("navigatepageNums", nums);
        data.put("rows", new ArrayList<>(pageRows));
        return ApiServer.mallOk(data);
    }

    /**
     * The filter choices for a search (FilterBean: brandList of {id, name}): the brands of the goods the body's
     * keyword, categories and vendors match (its brand and price criteria are left out, so every brand stays
     * choosable).
     */
    private Object filterList(Call call) {
        Map<String, String> found = new LinkedHashMap<>();
        for (Map<String, Object> row : matching(call.jsonObject(), false)) {
            found.put((String) row.get("brandId"), (String) row.get("brandName"));
        }
        List<Map<String, Object>> brandList = new ArrayList<>();
        for (JsonObject b : brands.values()) {
            String id = b.get("uuid").getAsString();
            if (found.containsKey(id)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", id);
                m.put("name", found.get(id));
                brandList.add(m);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("brandList", brandList);
        return ApiServer.mallOk(data);
    }

    /** The rows of the goods on sale that match the body, in the goods' own order. */
    private List<Map<String, Object>> matching(JsonObject body, boolean brandAndPrice) {
        String keyword = text(body, "keyword");
        List<String> categories = ids(body, "categorysId");
        List<String> vendorIds = ids(body, "vendorId");
        List<String> brandIds = brandAndPrice ? ids(body, "brandId") : Collections.<String>emptyList();
        Long min = brandAndPrice ? longOf(body, "priceMin") : null;
        Long max = brandAndPrice ? longOf(body, "priceMax") : null;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject p : products.values()) {
            if (!"ON".equals(p.get("status").getAsString())) {
                continue;
            }
            Map<String, Object> row = row(p);
            if (!categories.isEmpty() && Collections.disjoint(categories, Arrays.asList(((String) row.get("categorysId")).split(",")))) {
                continue;
            }
            if (!vendorIds.isEmpty() && !vendorIds.contains(row.get("vendorId"))) {
                continue;
            }
            if (!brandIds.isEmpty() && !brandIds.contains(row.get("brandId"))) {
                continue;
            }
            long price = (Long) row.get("wholesalePrice");
            if ((min != null && price < min) || (max != null && price > max)) {
                continue;
            }
            if (keyword != null && !keyword.trim().isEmpty() && !matches(row, keyword.trim())) {
                continue;
            }
            rows.add(row);
        }
        rows.sort(Comparator.comparingInt(r -> (Integer) r.get("sort")));
        return rows;
    }

    private static boolean matches(Map<String, Object> row, String keyword) {
        String k = keyword.toLowerCase(Locale.ROOT);
        for (String field : new String[]{"prodTitle", "brandName", "vendorName", "categoryAncestryIdAndName", "skuKeyValue"}) {
            Object v = row.get(field);
            if (v != null && v.toString().toLowerCase(Locale.ROOT).contains(k)) {
                return true;
            }
        }
        return false;
    }

    /** One goods row as the search answers it (model.SolrBeanDto): id is the product's first SKU. */
    private Map<String, Object> row(JsonObject p) {
        JsonArray list = p.getAsJsonArray("skus");
        JsonObject first = list.get(0).getAsJsonObject();
        long min = Long.MAX_VALUE, max = 0;
        int stock = 0, sold = 0;
        List<Long> prices = new ArrayList<>();
        List<Integer> nums = new ArrayList<>();
        for (JsonElement e : list) {
            JsonObject s = e.getAsJsonObject();
            long price = s.get("price").getAsLong();
            min = Math.min(min, price);
            max = Math.max(max, price);
            prices.add(price);
            nums.add(s.get("includeNum").getAsInt());
            stock += s.get("stock").getAsInt();
            sold += s.get("saleValume").getAsInt();
        }
        JsonObject vendor = vendors.get(p.get("sourceUuid").getAsString());
        JsonObject brand = brands.get(p.get("brandcode").getAsString());
        JsonObject category = groups.get(p.get("category").getAsString());
        JsonObject parent = category.has("parent") ? groups.get(category.get("parent").getAsString()) : null;
        boolean limit = false;
        for (JsonElement e : list) {
            limit |= runningPromotion(e.getAsJsonObject().get("uuid").getAsString()) != null;
        }
        Map<String, String> categoryImages = new LinkedHashMap<>();
        if (parent != null) {
            categoryImages.put(parent.get("uuid").getAsString(), parent.get("picturepath").getAsString());
        }
        categoryImages.put(category.get("uuid").getAsString(), category.get("picturepath").getAsString());
        String image = first.has("image") ? first.get("image").getAsString() : p.get("image").getAsString();

        Map<String, Object> r = new LinkedHashMap<>();
        r.put("prodId", p.get("uuid").getAsString());
        r.put("id", first.get("uuid").getAsString());
        r.put("prodTitle", p.get("pname").getAsString());
        r.put("promotionDescribe", p.get("promotiondescribe").getAsString());
        r.put("pname", p.get("pname").getAsString());
        r.put("minPrice", min);
        r.put("maxPrice", max);
        r.put("unitCodeName", p.get("unit").getAsString());
        r.put("prodPcImages", p.get("image").getAsString());
        r.put("prodAppImages", p.get("image").getAsString());
        r.put("skuMasterPcImage", image);
        r.put("skuMasterAppImage", image);
        r.put("orgSort", vendor.get("sort").getAsInt());
        r.put("brandSort", brand.get("sort").getAsInt());
        r.put("sort", p.get("sort").getAsInt());
        r.put("vendorId", vendor.get("uuid").getAsString());
        r.put("vendorName", vendor.get("pname").getAsString());
        r.put("vendorImage", vendor.get("picturePath").getAsString());
        r.put("brandId", brand.get("uuid").getAsString());
        r.put("brandName", brand.get("name").getAsString());
        r.put("brandImage", brand.get("image").getAsString());
        r.put("categorysId", String.join(",", categoryImages.keySet()));
        r.put("categoryAncestryIdAndName", (parent != null ? parent.get("pname").getAsString() + "/" : "") + category.get("pname").getAsString());
        r.put("categoryImageMap", categoryImages);
        r.put("skuKeyValue", first.get("keyvalue").getAsString());
        r.put("saleValume", sold);
        r.put("theOne", list.size());
        r.put("packing", p.get("packing").getAsString());
        r.put("totalSaleValume", sold);
        r.put("skuPivotalParams", null);
        r.put("suitableModels", null);
        r.put("inUnit", p.get("unit").getAsString());
        r.put("includeNum", nums.toString());
        r.put("includePrice", prices.toString());
        r.put("allot", null);
        r.put("vendibilityStock", stock);
        r.put("wholesalePrice", min);
        r.put("prodPreferentialType", limit ? "NORMAL|LIMIT" : "NORMAL");
        r.put("skuPreferentialType", runningPromotion(first.get("uuid").getAsString()) != null ? "NORMAL|LIMIT" : "NORMAL");
        r.put("status", null);
        r.put("ext", null);
        return r;
    }

    private static String text(JsonObject body, String name) {
        JsonElement v = body.get(name);
        return v == null || v.isJsonNull() || !v.isJsonPrimitive() ? null : v.getAsString();
    }

    private static List<String> ids(JsonObject body, String name) {
        List<String> out = new ArrayList<>();
        JsonElement v = body.get(name);
        if (v == null || v.isJsonNull()) {
            return out;
        }
        if (v.isJsonArray()) {
            for (JsonElement e : v.getAsJsonArray()) {
                if (!e.isJsonNull() && !e.getAsString().isEmpty()) {
                    out.add(e.getAsString());
                }
            }
        } else if (!v.getAsString().isEmpty()) {
            out.add(v.getAsString());
        }
        return out;
    }

    private static Long longOf(JsonObject body, String name) {
        String v = text(body, name);
        if (v == null || v.isEmpty()) {
            return null;
        }
        try {
            return (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return refuse(name + " 不是数字：" + v);
        }
    }

    private static int intOf(JsonObject body, String name, int otherwise) {
        Long v = longOf(body, name);
        return v == null ? otherwise : v.intValue();
    }

    // ---- adverts, announcements, vendors ----

    /** The adverts switched on, in their order (BannerBean). */
    private Object selectAdvertisement(Call call) {
        List<JsonObject> adverts = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("adverts")) {
            if (e.getAsJsonObject().get("enabled").getAsBoolean()) {
                adverts.add(e.getAsJsonObject());
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject a : sorted(adverts)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("pictureUrl", a.get("pictureUrl").getAsString());
            m.put("accessAddress", a.get("accessAddress").getAsString());
            m.put("title", a.get("title").getAsString());
            list.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("imgUrl", imgUrl);
        data.put("list", list);
        return ApiServer.mallOk(data);
    }

    /** Announcements, newest first. */
    private List<JsonObject> announcements() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("announcements")) {
            list.add(e.getAsJsonObject());
        }
        list.sort((a, b) -> b.get("createDate").getAsString().compareTo(a.get("createDate").getAsString()));
        return list;
    }

    /** The titles for the front page's marquee (AnnouncementBean). */
    private Object selectListAnnouncementTitle(Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject a : announcements()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("title", a.get("title").getAsString());
            list.add(m);
        }
        return ApiServer.mallOk(list);
    }

    /** The announcement list (ReportedListBean). */
    private Object selectListAnnouncement(Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject a : announcements()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("dictionaryUuid", a.get("dictionaryUuid").getAsString());
            m.put("title", a.get("title").getAsString());
            m.put("createDate", a.get("createDate").getAsString());
            list.add(m);
        }
        return ApiServer.mallOk(list);
    }

    /** One announcement with its text (ReportedInfoBean), by the form field dictionaryUuid. */
    private Object getAnnouncement(Call call) {
        String uuid = call.param("dictionaryUuid");
        if (uuid == null || uuid.isEmpty()) {
            return refuse("dictionaryUuid 不能为空");
        }
        for (JsonObject a : announcements()) {
            if (a.get("dictionaryUuid").getAsString().equals(uuid)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("title", a.get("title").getAsString());
                m.put("createDate", a.get("createDate").getAsString());
                m.put("content", a.get("content").getAsString());
                return ApiServer.mallOk(m);
            }
        }
        return ApiServer.mall("404", "快报不存在", null);
    }

    /** The organizations of a type (OrganizationBean), e.g. ?organizationType=supplier. */
    private Object selectOrganization(Call call) {
        String type = call.param("organizationType");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject v : vendors.values()) {
            if (type == null || type.equals(v.get("organizationType").getAsString())) {
                found.add(v);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject v : sorted(found)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("uuid", v.get("uuid").getAsString());
            m.put("pname", v.get("pname").getAsString());
            m.put("picturePath", v.get("picturePath").getAsString());
            list.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("imgUrl", imgUrl);
        data.put("list", list);
        return ApiServer.mallOk(data);
    }

    /** A vendor's introduction (CompanyInfoBean); code 2000002 when there is none. */
    private Object selectByOrgUuid(Call call) {
        JsonObject vendor = vendors.get(call.segment(5));
        if (vendor == null || !vendor.has("introduce") || vendor.get("introduce").isJsonNull()) {
            return ApiServer.mall("2000002", "该厂商暂无介绍", null);
        }
        return ApiServer.mallOk(vendor.getAsJsonObject("introduce"));
    }

    // ---- promotions ----

    /** The entries of the promotions of a type that have not ended (PromotionBean), one per promotion. */
    private Object selectPromotionInletList(Call call) {
        String type = call.param("promotionType");
        if (type == null || type.isEmpty()) {
            return refuse("promotionType 不能为空");
        }
        long now = System.currentTimeMillis();
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("promotions")) {
            JsonObject p = e.getAsJsonObject();
            boolean open = false;
            for (JsonObject item : promotionItems) {
                open |= item.get("promotionUuid").getAsString().equals(p.get("uuid").getAsString())
                        && now < item.get("end").getAsLong();
            }
            if (type.equals(p.get("type").getAsString()) && open) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("title", p.get("title").getAsString());
                m.put("marketingDesc", p.get("marketingDesc").getAsString());
                m.put("logo", p.get("logo").getAsString());
                m.put("vendorUuid", p.get("vendor").getAsString());
                list.add(m);
            }
        }
        return ApiServer.mallOk(list);
    }

    /**
     * The goods of a vendor's promotions of a type (SnappedBean): those running now and those not yet started
     * (ended ones are left out), narrowed to a brand when brandUuid is given; brandMap holds every brand of the
     * vendor's promotion goods (brand uuid to name), so the choice stays whole while narrowed.
     */
    private Object selectPromotionProductList(Call call) {
        String type = call.param("promotionType");
        if (type == null || type.isEmpty()) {
            return refuse("promotionType 不能为空");
        }
        String vendorUuid = call.param("vendorUuid");
        String brandUuid = call.param("brandUuid");
        long now = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<Map<String, Object>> started = new ArrayList<>();
        List<Map<String, Object>> notStarted = new ArrayList<>();
        Map<String, String> brandMap = new LinkedHashMap<>();
        for (JsonObject item : promotionItems) {
            if (!type.equals(item.get("type").getAsString()) || now >= item.get("end").getAsLong()
                    || (vendorUuid != null && !vendorUuid.isEmpty() && !vendorUuid.equals(item.get("vendor").getAsString()))) {
                continue;
            }
            String skuUuid = item.get("sku").getAsString();
            JsonObject sku = skus.get(skuUuid);
            JsonObject product = productOfSku(skuUuid);
            JsonObject brand = brands.get(product.get("brandcode").getAsString());
            brandMap.put(brand.get("uuid").getAsString(), brand.get("name").getAsString());
            if (brandUuid != null && !brandUuid.isEmpty() && !brandUuid.equals(brand.get("uuid").getAsString())) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("skuUuid", skuUuid);
            m.put("productUuid", product.get("uuid").getAsString());
            m.put("productTitle", product.get("pname").getAsString());
            m.put("originalPrice", sku.get("price").getAsLong());
            m.put("price", item.get("price").getAsLong());
            m.put("unit", product.get("unit").getAsString());
            m.put("description", item.get("description").getAsString());
            m.put("soldPercent", String.format(Locale.ROOT, "%.1f", item.get("sold").getAsDouble() * 100 / item.get("limit").getAsDouble()));
            m.put("img", sku.has("image") ? sku.get("image").getAsString() : product.get("image").getAsString());
            m.put("promotionStartTime", format.format(new Date(item.get("start").getAsLong())));
            m.put("promotionEndTime", format.format(new Date(item.get("end").getAsLong())));
            (item.get("start").getAsLong() <= now ? started : notStarted).add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("startedList", started);
        data.put("notStartedList", notStarted);
        data.put("brandMap", brandMap);
        return ApiServer.mallOk(data);
    }
}
