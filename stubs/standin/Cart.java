/*
 * Part of the stand-in API server (see ApiServer): goods detail, promotions by SKU, goods favourites and the cart, per user.
 * The goods are the mall's catalogue (Mall: product(), sku(), productOfSku(), vendor(), brand(), group(),
 * runningPromotion()); the suit and gift promotions and the service charge rate are read from standin/mall.json
 * ("suits", "gifts", "serviceCharge"). Prices are in cents (fen). A user's cart and goods favourites are kept by
 * the user's unionId (Accounts.user(call)); a request made for no user is refused with code "401".
 */
package standin;

import static standin.ApiServer.copies;
import static standin.ApiServer.map;
import static standin.ApiServer.refuse;
import static standin.ApiServer.text;
import static standin.ApiServer.time;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Cart {
    private static final String PRODUCT = "uhouse-server-product/v1/";
    private static final String CAR = "uhouse-server-shoppingcar/v1/car/";
    private static final String PROMO = "uhouse-server-promotion/v1/promotions/ext/";

    private final ApiServer server;
    private final JsonObject seed = ApiServer.seed("mall");
    /** suit and gift promotion times are set relative to the time the server was seeded, to the minute */
    private final long seededAt = System.currentTimeMillis() / 60000 * 60000;
    /** cart lines by unionId, in the order added: uuid, skuUuid, quantity, promotionType, promotionUuid, assemblageUuid, promotionLabel, createdate, lastdate */
    private final Map<String, List<JsonObject>> carts = new LinkedHashMap<>();
    /** favourite products (uuids) by unionId */
    private final Map<String, Set<String>> favourites = new LinkedHashMap<>();
    private int lineCount;

    Cart(ApiServer server) {
        this.server = server;
    }

    void register() {
        server.route(PRODUCT + "product/*/detail", this::detail);
        server.route(PRODUCT + "collect/selectIfCollectProductInfo", this::selectIfCollectProductInfo);
        server.route(PRODUCT + "collect/saveCollectProductInfo", this::saveCollectProductInfo);
        server.route(PRODUCT + "collect/deleteCollectProductInfo", this::deleteCollectProductInfo);
        server.route(PROMO + "selectNoFinishPromotionInfoBySkuUuidList", this::selectNoFinishPromotionInfoBySkuUuidList);
        server.route(CAR + "insert", this::insert);
        server.route(CAR + "insertBatch", this::insertBatch);
        server.route(CAR + "selectUserShoppingCar", this::selectUserShoppingCar);
        server.route(CAR + "incrOrDecr", this::incrOrDecr);
        server.route(CAR + "delete", this::delete);
        server.route("uhouse-server-organization/v1/organizationeav/selectOrgServiceCharge", this::selectOrgServiceCharge);
    }

    private Mall mall() {
        return server.mall;
    }

    // ---- goods detail ----

    /** A product with its SKUs, parameters, pictures and HTML details (ProductDto). */
    private Object detail(Call call) {
        JsonObject p = mall().product(call.segment(3));
        if (p == null) {
            return ApiServer.mall("404", "商品不存在", null);
        }
        JsonObject vendor = mall().vendor(p.get("sourceUuid").getAsString());
        String unit = p.get("unit").getAsString();
        Set<String> media = new LinkedHashSet<>();
        media.add(p.get("image").getAsString());
        List<Map<String, Object>> skuList = new ArrayList<>();
        long min = Long.MAX_VALUE, max = 0;
        int stock = 0, sold = 0;
        for (JsonElement e : p.getAsJsonArray("skus")) {
            JsonObject s = e.getAsJsonObject();
            if (s.has("image")) {
                media.add(s.get("image").getAsString());
            }
            skuList.add(skuDto(p, s));
            min = Math.min(min, s.get("price").getAsLong());
            max = Math.max(max, s.get("price").getAsLong());
            stock += s.get("stock").getAsInt();
            sold += s.get("saleValume").getAsInt();
        }
        List<Map<String, Object>> params = new ArrayList<>();
        for (JsonElement e : p.getAsJsonArray("params")) {
            params.add(map("keyPname", e.getAsJsonObject().get("keyPname").getAsString(),
                    "value", e.getAsJsonObject().get("value").getAsString()));
        }
        List<Map<String, Object>> mediaList = new ArrayList<>();
        for (String path : media) {
            mediaList.add(map("mediapathapp", path));
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("uuid", p.get("uuid").getAsString());
        d.put("code", p.get("code").getAsString());
        d.put("pname", p.get("pname").getAsString());
        d.put("promotiondescribe", p.get("promotiondescribe").getAsString());
        d.put("source", vendor.get("pname").getAsString());
        d.put("sourceUuid", vendor.get("uuid").getAsString());
        d.put("brandcode", p.get("brandcode").getAsString());
        d.put("packing", p.get("packing").getAsString());
        d.put("unitcode", unit);
        d.put("status", p.get("status").getAsString());
        d.put("sort", p.get("sort").getAsInt());
        d.put("memo", null);
        d.put("unitInfo", map("pname", unit));
        d.put("productParamList", params);
        d.put("productDetails", map("content", p.get("details").getAsString()));
        d.put("productMediaList", mediaList);
        d.put("productSkuList", skuList);
        d.put("vendibilityStock", stock);
        d.put("maxPrice", max);
        d.put("minPrice", min);
        d.put("sale", sold);
        return ApiServer.mallOk(d);
    }

    /** One SKU of a product (ProductSkuDto) with its stock, sales and price. */
    private Map<String, Object> skuDto(JsonObject p, JsonObject s) {
        String uuid = s.get("uuid").getAsString();
        String org = p.get("sourceUuid").getAsString();
        String image = s.has("image") ? s.get("image").getAsString() : p.get("image").getAsString();
        int stock = s.get("stock").getAsInt();
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("uuid", uuid);
        d.put("productUuid", p.get("uuid").getAsString());
        d.put("status", p.get("status").getAsString());
        d.put("keyvalue", keyvalue(s));
        d.put("packing", s.get("packing").getAsString());
        d.put("mediapathpc", image);
        d.put("mediapathapp", image);
        d.put("skuName", s.get("skuName").getAsString());
        d.put("productSkuInventoryList", Arrays.asList(map("uuid", "inv-" + uuid, "skuUuid", uuid, "orgUuid", org,
                "inventory", stock, "vendibilityStock", stock, "onPassage", 0)));
        d.put("productSkuSaleValumeList", Arrays.asList(map("skuUuid", uuid, "orgUuid", org,
                "salevalume", s.get("saleValume").getAsInt())));
        d.put("productSkuPriceList", Arrays.asList(map("skuUuid", uuid, "price", s.get("price").getAsLong())));
        return d;
    }

    /**
     * A SKU's specification as the app reads it: a JSON object of name to value, with INCLUDE_NUM (the pieces a
     * SKU holds). The catalogue writes it "name:value" (pairs split by commas).
     */
    private static String keyvalue(JsonObject s) {
        String text = s.get("keyvalue").getAsString();
        JsonObject kv = new JsonObject();
        for (String pair : text.split("[,，;]")) {
            String[] nv = pair.split("[:：]", 2);
            if (nv.length == 2) {
                kv.addProperty(nv[0].trim(), nv[1].trim());
            }
        }
        kv.addProperty("INCLUDE_NUM", String.valueOf(s.get("includeNum").getAsInt()));
        return kv.toString();
    }

    /** A SKU as the goods rows show it (SolrBeanDto): id is the SKU, prodId its product, categorysId its category. */
    public Map<String, Object> goodsRow(String skuUuid) {
        JsonObject s = mall().sku(skuUuid);
        JsonObject p = mall().productOfSku(skuUuid);
        JsonObject vendor = mall().vendor(p.get("sourceUuid").getAsString());
        JsonObject brand = mall().brand(p.get("brandcode").getAsString());
        String image = s.has("image") ? s.get("image").getAsString() : p.get("image").getAsString();
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", skuUuid);
        r.put("prodId", p.get("uuid").getAsString());
        r.put("prodTitle", p.get("pname").getAsString());
        r.put("pname", s.get("skuName").getAsString());
        r.put("promotionDescribe", p.get("promotiondescribe").getAsString());
        r.put("unitCodeName", p.get("unit").getAsString());
        r.put("inUnit", p.get("unit").getAsString());
        r.put("prodAppImages", p.get("image").getAsString());
        r.put("skuMasterAppImage", image);
        r.put("vendorId", vendor.get("uuid").getAsString());
        r.put("vendorName", vendor.get("pname").getAsString());
        r.put("brandId", brand.get("uuid").getAsString());
        r.put("brandName", brand.get("name").getAsString());
        r.put("categorysId", p.get("category").getAsString());
        r.put("skuKeyValue", keyvalue(s));
        r.put("packing", s.get("packing").getAsString());
        r.put("includeNum", String.valueOf(s.get("includeNum").getAsInt()));
        r.put("saleValume", s.get("saleValume").getAsInt());
        r.put("vendibilityStock", s.get("stock").getAsInt());
        r.put("wholesalePrice", s.get("price").getAsLong());
        r.put("status", p.get("status").getAsString());
        return r;
    }

    // ---- promotions of SKUs ----

    /**
     * The promotions not finished of the SKUs (form fields skuUuidList, or one comma-separated skuUuidList):
     * one PromotionsExtDto.DataEntity per SKU that has any (running limit price, suits, gifts); SKUs without
     * promotions are left out.
     */
    private Object selectNoFinishPromotionInfoBySkuUuidList(Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String value : call.params("skuUuidList")) {
            for (String sku : value.split(",")) {
                if (mall().sku(sku.trim()) == null) {
                    continue;
                }
                Map<String, Object> info = promotionInfo(sku.trim());
                if (info != null) {
                    list.add(info);
                }
            }
        }
        return ApiServer.mallOk(list);
    }

    /**
     * The promotions of a SKU running now (PromotionsExtDto.DataEntity), or null when it has none: the limit
     * price of the mall's promotions, the suits it is part of (each with the suit's other goods), the gifts
     * its purchase earns (with the levels in polymerizationConditions). The lists the SKU has none of are empty;
     * suitList is null when it is in no suit.
     */
    public Map<String, Object> promotionInfo(String skuUuid) {
        JsonObject sku = mall().sku(skuUuid);
        Map<String, Object> limit = limit(skuUuid, sku);
        List<Map<String, Object>> suits = suits(skuUuid, null);
        List<Map<String, Object>> gives = new ArrayList<>();
        Map<String, Object> conditions = null;
        for (JsonObject promotion : running("gifts")) {
            if (!contains(promotion.getAsJsonArray("skus"), skuUuid)) {
                continue;
            }
            List<Map<String, Object>> levels = new ArrayList<>();
            for (JsonElement l : promotion.getAsJsonArray("levels")) {
                JsonObject level = l.getAsJsonObject();
                Map<String, Object> give = base(promotion, "GIVE", promotion.get("typeName").getAsString(),
                        promotion.get("label").getAsString(), promotion.get("label").getAsString());
                Map<String, Integer> counts = new LinkedHashMap<>();
                List<Map<String, Object>> giftRows = new ArrayList<>();
                for (JsonElement g : level.getAsJsonArray("gifts")) {
                    String giftSku = g.getAsJsonObject().get("sku").getAsString();
                    counts.put(giftSku, g.getAsJsonObject().get("count").getAsInt());
                    giftRows.add(goodsRow(giftSku));
                }
                give.put("needEnough", level.get("level").getAsLong());
                give.put("giveSuperposition", true);
                give.put("assemblageUuid", level.get("assemblageUuid").getAsString());
                give.put("giveCountMap", counts);
                give.put("giveProdSkuList", giftRows);
                gives.add(give);
                levels.add(map("level", level.get("level").getAsLong(), "label", promotion.get("label").getAsString(),
                        "promotionType", "GIVE", "promotionUuid", promotion.get("uuid").getAsString(),
                        "assemblageUuid", level.get("assemblageUuid").getAsString(), "promotionValue", 0L));
            }
            conditions = map("conditionType", promotion.get("conditionType").getAsString(), "superposition", true,
                    "levelConditionsList", levels);
        }
        if (limit == null && suits.isEmpty() && gives.isEmpty()) {
            return null;
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("skuUuid", skuUuid);
        d.put("showLimit", limit != null);
        d.put("cutList", new ArrayList<>());
        d.put("giveList", gives);
        d.put("cutGiveList", new ArrayList<>());
        d.put("discountList", new ArrayList<>());
        d.put("discountGiveList", new ArrayList<>());
        d.put("suitList", suits.isEmpty() ? null : suits);
        d.put("polymerizationConditions", conditions);
        d.put("limit", limit);
        return d;
    }

    /** The running limit price of a SKU (PromotionsExtDto.DataEntity.Limit), or null. */
    private Map<String, Object> limit(String skuUuid, JsonObject sku) {
        JsonObject item = mall().runningPromotion(skuUuid);
        if (item == null || !"LIMIT".equals(item.get("type").getAsString())) {
            return null;
        }
        String title = "";
        for (JsonElement e : seed.getAsJsonArray("promotions")) {
            if (e.getAsJsonObject().get("uuid").getAsString().equals(item.get("promotionUuid").getAsString())) {
                title = e.getAsJsonObject().get("title").getAsString();
            }
        }
        String description = item.get("description").getAsString();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("promotionUuid", item.get("promotionUuid").getAsString());
        m.put("type", "LIMIT");
        m.put("typeName", "限时抢购");
        m.put("label", description.isEmpty() ? title : description);
        m.put("startTime", time(item.get("start").getAsLong()));
        m.put("endTime", time(item.get("end").getAsLong()));
        m.put("promotionDetails", title);
        m.put("startQuantity", item.has("startQuantity") ? item.get("startQuantity").getAsInt() : 1);
        m.put("prePrice", sku.get("price").getAsLong());
        m.put("currPrice", item.get("price").getAsLong());
        m.put("confine", true);
        m.put("confineQuantity", item.get("limit").getAsInt() - item.get("sold").getAsInt());
        return m;
    }

    /**
     * The running suits a SKU is part of (PromotionsExtDto.DataEntity.Suit), each with the suit's other goods in
     * skuList; only the one with that assemblageUuid when it is given.
     */
    private List<Map<String, Object>> suits(String skuUuid, String assemblageUuid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject promotion : running("suits")) {
            for (JsonElement e : promotion.getAsJsonArray("sets")) {
                JsonObject set = e.getAsJsonObject();
                if (!contains(set.getAsJsonArray("skus"), skuUuid)
                        || (assemblageUuid != null && !assemblageUuid.equals(set.get("assemblageUuid").getAsString()))) {
                    continue;
                }
                long full = 0;
                List<Map<String, Object>> others = new ArrayList<>();
                for (JsonElement s : set.getAsJsonArray("skus")) {
                    full += mall().sku(s.getAsString()).get("price").getAsLong();
                    if (!s.getAsString().equals(skuUuid)) {
                        others.add(goodsRow(s.getAsString()));
                    }
                }
                long price = set.get("suitPrice").getAsLong();
                Map<String, Object> suit = base(promotion, "SUIT", "套装", promotion.get("label").getAsString(),
                        set.get("suitName").getAsString());
                suit.put("suitName", set.get("suitName").getAsString());
                suit.put("suitPrice", price);
                suit.put("reducedPrice", full - price);
                suit.put("assemblageUuid", set.get("assemblageUuid").getAsString());
                suit.put("skuList", others);
                list.add(suit);
            }
        }
        return list;
    }

    /** The SKUs of a suit (by its assemblageUuid) that a SKU is part of, or null. */
    private List<String> suitSkus(String skuUuid, String assemblageUuid) {
        for (JsonObject promotion : running("suits")) {
            for (JsonElement e : promotion.getAsJsonArray("sets")) {
                JsonObject set = e.getAsJsonObject();
                if (set.get("assemblageUuid").getAsString().equals(assemblageUuid) && contains(set.getAsJsonArray("skus"), skuUuid)) {
                    List<String> skus = new ArrayList<>();
                    for (JsonElement s : set.getAsJsonArray("skus")) {
                        skus.add(s.getAsString());
                    }
                    return skus;
                }
            }
        }
        return null;
    }

    /** The promotions of a seed list ("suits", "gifts") running now. */
    private List<JsonObject> running(String name) {
        long now = System.currentTimeMillis();
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(name)) {
            JsonObject p = e.getAsJsonObject();
            if (start(p) <= now && now < end(p)) {
                list.add(p);
            }
        }
        return list;
    }

    private long start(JsonObject promotion) {
        return seededAt + promotion.get("startInHours").getAsLong() * 3600000L;
    }

    private long end(JsonObject promotion) {
        return seededAt + promotion.get("endInHours").getAsLong() * 3600000L;
    }

    /** The members every promotion kind shares (PromotionsExtDto.DataEntity.Base). */
    private Map<String, Object> base(JsonObject promotion, String type, String typeName, String label, String details) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("promotionUuid", promotion.get("uuid").getAsString());
        m.put("type", type);
        m.put("typeName", typeName);
        m.put("label", label);
        m.put("startTime", time(start(promotion)));
        m.put("endTime", time(end(promotion)));
        m.put("promotionDetails", details);
        return m;
    }

    // ---- goods favourites ----

    /** Whether the user keeps the product (form field productUuid) among the favourites: result 1 or 0. */
    private synchronized Object selectIfCollectProductInfo(Call call) {
        String product = call.need("productUuid");
        Set<String> set = favourites.get(server.accounts.unionId(call));
        return ApiServer.mallOk(map("result", set != null && set.contains(product) ? 1 : 0));
    }

    private synchronized Object saveCollectProductInfo(Call call) {
        String product = call.need("productUuid");
        String user = server.accounts.unionId(call);
        if (mall().product(product) == null) {
            return ApiServer.mall("404", "商品不存在", null);
        }
        Set<String> set = favourites.get(user);
        if (set == null) {
            set = new LinkedHashSet<>();
            favourites.put(user, set);
        }
        set.add(product);
        return ApiServer.mallOk(map("result", 1));
    }

    private synchronized Object deleteCollectProductInfo(Call call) {
        String product = call.need("productUuid");
        Set<String> set = favourites.get(server.accounts.unionId(call));
        if (set == null || !set.remove(product)) {
            return refuse("该商品未收藏");
        }
        return ApiServer.mallOk(map("result", 1));
    }

    /** The products a user keeps among the favourites, in the order kept. */
    public synchronized List<String> favourites(String unionId) {
        Set<String> set = favourites.get(unionId);
        return set == null ? new ArrayList<String>() : new ArrayList<>(set);
    }

    // ---- the cart ----

    /** One line (AddShoppingCarDto as the JSON body) added to the user's cart. */
    private synchronized Object insert(Call call) {
        String user = server.accounts.unionId(call);
        List<JsonObject> lines = copies(cart(user));
        JsonObject line = add(lines, call.jsonObject());
        carts.put(user, lines);
        return ApiServer.mallOk(carInfo(line));
    }

    /** Several lines (a JSON array of AddShoppingCarDto) added to the user's cart: all of them, or none when one is refused. */
    private synchronized Object insertBatch(Call call) {
        String user = server.accounts.unionId(call);
        if (!call.json().isJsonArray() || call.json().getAsJsonArray().size() == 0) {
            return refuse("请选择商品");
        }
        List<JsonObject> lines = copies(cart(user));
        for (JsonElement e : call.json().getAsJsonArray()) {
            add(lines, e.getAsJsonObject());
        }
        carts.put(user, lines);
        return ApiServer.mallOk(null);
    }

    /**
     * Adds a line to the lines: a SKU bought on its own joins the line of the same SKU bought on its own, a
     * suit (promotionType SUIT with its assemblageUuid) the line of the same suit; a quantity the stock cannot
     * meet is refused.
     */
    private JsonObject add(List<JsonObject> lines, JsonObject dto) {
        String sku = text(dto, "skuUuid");
        JsonObject product = mall().productOfSku(sku);
        if (product == null) {
            return refuse("商品不存在");
        }
        if (!"ON".equals(product.get("status").getAsString())) {
            return refuse("商品已下架：" + product.get("pname").getAsString());
        }
        int quantity = dto.has("quantity") && !dto.get("quantity").isJsonNull() ? dto.get("quantity").getAsInt() : 0;
        if (quantity < 1) {
            return refuse("购买数量至少为1");
        }
        String type = text(dto, "promotionType");
        String assemblage = "SUIT".equals(type) ? text(dto, "assemblageUuid") : null;
        if ("SUIT".equals(type) && suitSkus(sku, assemblage) == null) {
            return refuse("套装活动不存在或已结束");
        }
        JsonObject line = null;
        for (JsonObject l : lines) {
            if (l.get("skuUuid").getAsString().equals(sku) && same(assemblage, text(l, "suit"))) {
                line = l;
            }
        }
        String now = time(System.currentTimeMillis());
        if (line == null) {
            line = new JsonObject();
            line.addProperty("uuid", "car-" + (++lineCount));
            line.addProperty("skuUuid", sku);
            line.addProperty("quantity", 0);
            line.addProperty("promotionType", type == null ? "NORMAL" : type);
            line.addProperty("promotionUuid", text(dto, "promotionUuid"));
            line.addProperty("assemblageUuid", text(dto, "assemblageUuid"));
            line.addProperty("promotionLabel", text(dto, "promotionLabel"));
            line.addProperty("suit", assemblage);
            line.addProperty("createdate", now);
            lines.add(line);
        }
        setQuantity(line, line.get("quantity").getAsInt() + quantity);
        line.addProperty("lastdate", now);
        // the price the user saw when adding (read by the order's price check, Orders)
        line.addProperty("price", currentPrice(sku, assemblage));
        return line;
    }

    /** Sets a line's quantity, refusing one below 1 or one the stock of its goods cannot meet. */
    private void setQuantity(JsonObject line, int quantity) {
        if (quantity < 1) {
            refuse("数量不能少于1");
        }
        String sku = line.get("skuUuid").getAsString();
        List<String> skus = text(line, "suit") != null ? suitSkus(sku, text(line, "suit")) : null;
        for (String s : skus != null ? skus : Arrays.asList(sku)) {
            int stock = mall().sku(s).get("stock").getAsInt();
            if (quantity > stock) {
                refuse("库存不足，" + mall().sku(s).get("skuName").getAsString() + "最多只能买" + stock + "件");
            }
        }
        line.addProperty("quantity", quantity);
    }

    /** The user's cart grouped by vendor (ShoppingCarDto.DataEntity: cateTypeName, carInfoList), vendors in their order. */
    private synchronized Object selectUserShoppingCar(Call call) {
        Map<String, List<Map<String, Object>>> byVendor = new LinkedHashMap<>();
        List<JsonObject> lines = new ArrayList<>(cart(server.accounts.unionId(call)));
        for (JsonObject line : lines) {
            String vendor = mall().productOfSku(line.get("skuUuid").getAsString()).get("sourceUuid").getAsString();
            if (!byVendor.containsKey(vendor)) {
                byVendor.put(vendor, new ArrayList<Map<String, Object>>());
            }
            byVendor.get(vendor).add(carInfo(line));
        }
        List<String> vendors = new ArrayList<>(byVendor.keySet());
        vendors.sort(Comparator.comparingInt(v -> mall().vendor(v).get("sort").getAsInt()));
        List<Map<String, Object>> data = new ArrayList<>();
        for (String vendor : vendors) {
            data.add(map("cateTypeName", mall().vendor(vendor).get("pname").getAsString(), "carInfoList", byVendor.get(vendor)));
        }
        return ApiServer.mallOk(data);
    }

    /** Changes a line's quantity by the body's quantity (UpdateShoppingCarDto: uuid, quantity is the change). */
    private synchronized Object incrOrDecr(Call call) {
        String uuid = call.need("uuid");
        int change = call.intParam("quantity", 0);
        for (JsonObject line : cart(server.accounts.unionId(call))) {
            if (line.get("uuid").getAsString().equals(uuid)) {
                setQuantity(line, line.get("quantity").getAsInt() + change);
                line.addProperty("lastdate", time(System.currentTimeMillis()));
                return ApiServer.mallOk(carInfo(line));
            }
        }
        return refuse("购物车中没有该商品");
    }

    /** Removes the user's lines given by the form fields uuidList (or one comma-separated uuidList). */
    private synchronized Object delete(Call call) {
        Set<String> uuids = new LinkedHashSet<>();
        for (String value : call.params("uuidList")) {
            for (String uuid : value.split(",")) {
                if (!uuid.trim().isEmpty()) {
                    uuids.add(uuid.trim());
                }
            }
        }
        if (uuids.isEmpty()) {
            return refuse("请选择商品");
        }
        if (remove(server.accounts.unionId(call), uuids) == 0) {
            return refuse("购物车中没有这些商品");
        }
        return ApiServer.mallOk(null);
    }

    /** The service charge rate of the mall (a decimal string, e.g. "0.02"). */
    private Object selectOrgServiceCharge(Call call) {
        return ApiServer.mallOk(serviceCharge());
    }

    public String serviceCharge() {
        return seed.get("serviceCharge").getAsString();
    }

    /** The lines of a user's cart (CarInfo), in the order added. */
    public synchronized List<Map<String, Object>> lines(String unionId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject line : cart(unionId)) {
            list.add(carInfo(line));
        }
        return list;
    }

    /**
     * Adds goods to a user's cart as car/insert does (dto: AddShoppingCarDto members skuUuid, quantity,
     * promotionType, promotionUuid, assemblageUuid, promotionLabel); gives the line (CarInfo).
     */
    public synchronized Map<String, Object> add(String unionId, JsonObject dto) {
        return carInfo(add(cart(unionId), dto));
    }

    /** Removes lines (by uuid) from a user's cart; gives how many were removed. */
    public synchronized int remove(String unionId, Collection<String> uuids) {
        List<JsonObject> lines = cart(unionId);
        int before = lines.size();
        lines.removeIf(l -> uuids.contains(l.get("uuid").getAsString()));
        return before - lines.size();
    }

    /**
     * Adds goods to a user's cart as car/insertBatch does (dtos: AddShoppingCarDto members): all of them, or
     * none when one is refused (an ApiServer.Answer with the refusal is thrown).
     */
    public synchronized void addAll(String unionId, List<JsonObject> dtos) {
        List<JsonObject> lines = copies(cart(unionId));
        for (JsonObject dto : dtos) {
            add(lines, dto);
        }
        carts.put(unionId, lines);
    }

    /**
     * The price (cents) a line of goods costs now, as a cart line prices it: the suit's price for a suit
     * (its assemblageUuid), else the running limit price, else the SKU's own price.
     */
    public synchronized long currentPrice(String skuUuid, String assemblageUuid) {
        if (assemblageUuid != null) {
            List<Map<String, Object>> suitList = suits(skuUuid, assemblageUuid);
            if (!suitList.isEmpty()) {
                return (Long) suitList.get(0).get("suitPrice");
            }
            return mall().sku(skuUuid).get("price").getAsLong();
        }
        Map<String, Object> info = promotionInfo(skuUuid);
        if (info != null && info.get("limit") != null) {
            return (Long) ((Map<?, ?>) info.get("limit")).get("currPrice");
        }
        return mall().sku(skuUuid).get("price").getAsLong();
    }

    /** The price (cents) the user last saw for a line of the cart (when adding it), or null when there is no such line. */
    public synchronized Long linePrice(String unionId, String lineUuid) {
        for (JsonObject line : cart(unionId)) {
            if (line.get("uuid").getAsString().equals(lineUuid)) {
                return line.has("price") ? line.get("price").getAsLong() : null;
            }
        }
        return null;
    }

    /** Records that the user has been shown a line's new price. */
    public synchronized void setLinePrice(String unionId, String lineUuid, long price) {
        for (JsonObject line : cart(unionId)) {
            if (line.get("uuid").getAsString().equals(lineUuid)) {
                line.addProperty("price", price);
            }
        }
    }

    /** A cart line as the app reads it (CarInfo): the goods as the rows show them and its promotions now. */
    private Map<String, Object> carInfo(JsonObject line) {
        String sku = line.get("skuUuid").getAsString();
        String suit = text(line, "suit");
        Map<String, Object> info = promotionInfo(sku);
        List<Map<String, Object>> suitList = suit != null ? suits(sku, suit) : null;
        if (info != null && suit != null) {
            info.put("suitList", suitList);
        }
        int quantity = line.get("quantity").getAsInt();
        long price = mall().sku(sku).get("price").getAsLong();
        if (suit != null && !suitList.isEmpty()) {
            price = (Long) suitList.get(0).get("suitPrice");
        } else if (suit == null && info != null && info.get("limit") != null) {
            price = (Long) ((Map<?, ?>) info.get("limit")).get("currPrice");
        }
        Map<String, Object> row = goodsRow(sku);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uuid", line.get("uuid").getAsString());
        m.put("skuUuid", sku);
        m.put("status", row.get("status"));
        m.put("createdate", text(line, "createdate"));
        m.put("lastdate", text(line, "lastdate"));
        m.put("quantity", quantity);
        m.put("shoppingcartPrice", price);
        m.put("totalmoney", price * quantity);
        m.put("promotionType", text(line, "promotionType"));
        m.put("promotionUuid", text(line, "promotionUuid"));
        m.put("assemblageUuid", text(line, "assemblageUuid"));
        m.put("promotionLabel", text(line, "promotionLabel"));
        m.put("prodInfo", row);
        m.put("assemblageInfoList", suitList != null && !suitList.isEmpty() ? suitList.get(0).get("skuList") : null);
        m.put("promotionInfo", info);
        m.put("suitType", suit != null);
        m.put("masterSku", suit != null ? sku : null);
        return m;
    }

    private List<JsonObject> cart(String unionId) {
        List<JsonObject> lines = carts.get(unionId);
        if (lines == null) {
            lines = new ArrayList<>();
            carts.put(unionId, lines);
        }
        return lines;
    }

    // ---- helpers ----

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    private static boolean contains(com.google.gson.JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }
}
