// Part of the shop-server stand-in (see ShopServer): the shop's data, seeded from stubs/shop-data.json
// and held in memory, with the lookups and JSON shapes that several endpoints share.
package stubs.shop;

import static stubs.shop.ShopServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Store {
    final JsonObject settings, festiveOffer, luckyDraw, home, pages;
    final Map<String, JsonObject> districts, vdcs, areas, sellers, products, paymentMethods, users, coupons;
    final Map<String, JsonObject> categories = new LinkedHashMap<>(), carts = new LinkedHashMap<>();
    final List<JsonObject> topCategories = new ArrayList<>(), orders = new ArrayList<>(), reviews = new ArrayList<>();
    /** login token -> user id; e-mail -> password reset code */
    final Map<String, String> tokens = new HashMap<>(), resetCodes = new HashMap<>();
    private int sequence;

    Store(JsonObject seed) {
        settings = seed.getAsJsonObject("settings");
        festiveOffer = seed.getAsJsonObject("festive_offer");
        luckyDraw = seed.getAsJsonObject("lucky_draw");
        home = seed.getAsJsonObject("home");
        pages = seed.getAsJsonObject("pages");
        districts = index(seed.getAsJsonArray("districts"));
        vdcs = index(seed.getAsJsonArray("vdcs"));
        areas = index(seed.getAsJsonArray("areas"));
        sellers = index(seed.getAsJsonArray("sellers"));
        products = index(seed.getAsJsonArray("products"));
        paymentMethods = index(seed.getAsJsonArray("payment_methods"));
        users = index(seed.getAsJsonArray("users"));
        coupons = index(seed.getAsJsonArray("coupons"));
        seed.getAsJsonArray("orders").forEach(o -> orders.add(o.getAsJsonObject()));
        seed.getAsJsonArray("reviews").forEach(r -> reviews.add(r.getAsJsonObject()));
        seed.getAsJsonArray("categories").forEach(c -> topCategories.add(indexCategory(c.getAsJsonObject(), null)));
    }

    private static Map<String, JsonObject> index(JsonArray items) {
        Map<String, JsonObject> map = new LinkedHashMap<>();
        items.forEach(e -> map.put(e.getAsJsonObject().get("_id").getAsString(), e.getAsJsonObject()));
        return map;
    }

    private JsonObject indexCategory(JsonObject category, String parent) {
        category.addProperty("parent", parent);
        categories.put(category.get("_id").getAsString(), category);
        if (category.has("children")) category.getAsJsonArray("children").forEach(c -> indexCategory(c.getAsJsonObject(), category.get("_id").getAsString()));
        return category;
    }

    String newId(String prefix) {
        return prefix + "-x" + (++sequence);
    }

    static String token() {
        return UUID.randomUUID().toString();
    }

    static String now() {
        return Instant.now().toString();
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Money as a whole number when it is one, so the app's string reads show "9999", not "9999.0". */
    static Number money(double amount) {
        return amount == Math.rint(amount) ? (Number) (long) amount : (Number) amount;
    }

    /** The user whose token is in the authorization header, else 401 (the app's session-expired code). */
    JsonObject user(ShopServer.Request request) {
        String token = request.header("authorization");
        if (token.isEmpty()) throw new ShopServer.ApiError(401, "Please log in to continue");
        String id = tokens.get(token);
        if (id == null) throw new ShopServer.ApiError(401, "Your session has expired, please log in again");
        return users.get(id);
    }

    JsonObject optionalUser(ShopServer.Request request) {
        return request.header("authorization").isEmpty() ? null : user(request);
    }

    /** A product by _id or url_key. */
    JsonObject product(String key) {
        JsonObject p = products.get(key);
        for (JsonObject candidate : products.values()) if (p == null && text(candidate, "url_key").equals(key)) p = candidate;
        if (p == null) throw new ShopServer.ApiError(404, "Product not found");
        return p;
    }

    /** A category by _id or slug. */
    JsonObject category(String key) {
        for (JsonObject c : categories.values()) if (text(c, "_id").equals(key) || text(c, "slug").equals(key)) return c;
        throw new ShopServer.ApiError(404, "Category not found");
    }

    /** The category's id and the ids of every category below it. */
    List<String> categoryTree(JsonObject category) {
        List<String> ids = new ArrayList<>(List.of(text(category, "_id")));
        for (JsonObject c : categories.values()) if (ids.contains(text(c, "parent"))) ids.add(text(c, "_id"));
        return ids;
    }

    static JsonObject variantJson(JsonObject v) {
        int inventory = v.get("inventory").getAsInt();
        return obj("_id", text(v, "_id"), "option", v.get("option"), "price", v.get("price"), "sales_price", v.get("sales_price"),
                "actual_price", v.get("price"), "actual_sales_price", v.get("sales_price"), "inventory", inventory,
                "min_order", v.get("min_order"), "max_order", v.get("max_order"), "is_available", inventory > 0, "is_active", true);
    }

    static JsonArray variants(JsonObject product) {
        JsonArray list = new JsonArray();
        product.getAsJsonArray("variants").forEach(v -> list.add(variantJson(v.getAsJsonObject())));
        return list;
    }

    static JsonArray images(JsonObject product) {
        JsonArray list = new JsonArray();
        product.getAsJsonArray("images").forEach(path -> list.add(obj("_id", text(product, "_id") + "-img" + list.size(), "document", obj("path", path))));
        return list;
    }

    /** {average, count} of the product's reviews. */
    double[] rating(String productId) {
        double sum = 0, count = 0;
        for (JsonObject r : reviews) {
            if (text(r, "product").equals(productId)) {
                sum += r.get("rating").getAsInt();
                count++;
            }
        }
        return new double[]{count == 0 ? 0 : Math.round(sum / count * 10) / 10.0, count};
    }

    /** A product as the lists show it (search, category, wishlist, related, festive offer). */
    JsonObject summary(JsonObject p) {
        double min = Double.MAX_VALUE, max = 0;
        for (JsonElement v : p.getAsJsonArray("variants")) {
            min = Math.min(min, v.getAsJsonObject().get("sales_price").getAsDouble());
            max = Math.max(max, v.getAsJsonObject().get("sales_price").getAsDouble());
        }
        double[] rating = rating(text(p, "_id"));
        return obj("_id", text(p, "_id"), "name", text(p, "name"), "url_key", text(p, "url_key"), "image", images(p),
                "is_multiple_variation", p.getAsJsonArray("variants").size() > 1, "min_sales_price", money(min), "max_sales_price", money(max),
                "variant", variants(p), "average_rating", rating[0], "rating_count", (int) rating[1], "count_rating", (int) rating[1],
                "festive_offer", p.get("festive_offer"));
    }

    static JsonObject named(Map<String, JsonObject> table, String id) {
        JsonObject o = table.get(id);
        return o == null ? null : obj("_id", id, "name", text(o, "name"));
    }

    static JsonObject paymentJson(JsonObject m) {
        return obj("_id", text(m, "_id"), "method_name", text(m, "method_name"), "logic_code", text(m, "logic_code"),
                "image", obj("path", text(m, "image")), "is_active", m.get("is_active"));
    }

    boolean festivalRunning() {
        Instant now = Instant.now();
        return now.isAfter(Instant.parse(text(festiveOffer, "starts_at"))) && now.isBefore(Instant.parse(text(festiveOffer, "ends_at")));
    }

    /** One page of a list in the app's paged envelope {success, data, page, size, totaldata}. */
    JsonObject paged(List<JsonObject> all, ShopServer.Request request) {
        int size = settings.get("page_size").getAsInt(), page = request.page();
        JsonArray data = new JsonArray();
        all.stream().skip((long) (page - 1) * size).limit(size).forEach(data::add);
        return obj("success", true, "data", data, "page", page, "size", size, "totaldata", all.size());
    }
}
