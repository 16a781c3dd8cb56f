// Part of the shop-server stand-in (see ShopServer): the home page's banner, sections and header rows,
// categories and their banners, products, reviews and ratings, related and seller products, search, the
// festive offer, the lucky draw and the address tables.
package stubs.shop;

import static stubs.shop.ShopServer.obj;
import static stubs.shop.Store.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Catalog {
    private final Store store;
    /** The product whose page was asked for last: the seller list leaves it out. */
    private volatile String viewed = "";

    Catalog(Store store) {
        this.store = store;
    }

    void register(ShopServer server) {
        server.route("GET", "home/banner", r -> obj("success", true, "data", obj("images", paths(store.home.getAsJsonArray("banner")))));
        server.route("GET", "home/sections", r -> sections());
        server.route("GET", "home/headers", r -> headers());
        server.route("GET", "menu/detailforuser/categories", r -> obj("success", true, "data",
                obj("key", "categories", "child", one(obj("_id", "menu-categories", "title", "Categories", "url", "/categories",
                        "is_active", true, "is_internal", true, "order", 0, "child_menu", menus(store.topCategories, null))))));
        server.route("GET", "category-banner/mobile/category/([^/]*)", r -> banner(store.category(r.group(1))));
        server.route("GET", "product/category/([^/]*)", r -> store.paged(inCategory(store.category(r.group(1)), r.query), r));
        server.route("GET", "product/seller/([^/]*)", r -> related(r.group(1), null));
        server.route("GET", "product/product/relatedproduct/([^/]*)", r -> related(null, store.product(r.group(1))));
        server.route("GET", "product/([^/]+)", r -> {
            JsonObject product = store.product(r.group(1));
            viewed = text(product, "_id");
            return obj("success", true, "data", detail(product));
        });
        server.route("GET", "reviewProduct/productdetail/([^/]+)", r -> reviews(store.product(r.group(1)), r));
        server.route("GET", "reviewProduct/([^/]+)", r -> ratings(store.product(r.group(1))));
        server.route("GET", "search/([^/]*)", this::search);
        server.route("GET", "festive-offer/trending", r -> festiveOffer());
        server.route("GET", "lucky-draw-product/trending", r -> obj("success", true, "data", obj(
                "product_id", store.summary(store.product(text(store.luckyDraw, "product"))), "mob_image", obj("path", text(store.luckyDraw, "image")))));
        server.route("GET", "staticitems", r -> obj("success", true, "data", obj("all_district", table(store.districts),
                "all_vdc", table(store.vdcs), "all_area", table(store.areas))));
    }

    private static JsonArray one(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    /** The category tree as the app's menu: each category a ChildMenu linking to /category/<slug>. */
    private JsonArray menus(List<JsonObject> categories, String parent) {
        JsonArray list = new JsonArray();
        for (JsonObject c : categories) {
            List<JsonObject> children = new ArrayList<>();
            if (c.has("children")) c.getAsJsonArray("children").forEach(e -> children.add(e.getAsJsonObject()));
            list.add(obj("_id", text(c, "_id"), "title", text(c, "title"), "parent_menu", parent, "target", "_self", "url", "/category/" + text(c, "slug"),
                    "is_active", true, "is_internal", true, "image", obj("path", text(c, "image")), "order", list.size(),
                    "child_menu", menus(children, text(c, "_id"))));
        }
        return list;
    }

    private JsonObject banner(JsonObject category) {
        if (!category.has("banner")) throw new ShopServer.ApiError(404, "No banner for " + text(category, "title"));
        String url = "/category/" + text(category, "slug");
        return obj("success", true, "data", obj("mobile_images", obj("image", obj("path", text(category, "banner")), "link", url),
                "category_id", obj("_id", text(category, "_id"), "title", text(category, "title"), "url", url)));
    }

    private static JsonArray paths(JsonArray images) {
        JsonArray list = new JsonArray();
        images.forEach(path -> list.add(obj("path", path)));
        return list;
    }

    /** Each home section lists the products of its category and the categories below it. */
    private JsonObject sections() {
        JsonArray data = new JsonArray();
        for (JsonElement e : store.home.getAsJsonArray("sections")) {
            JsonArray products = new JsonArray();
            inCategory(store.category(text(e.getAsJsonObject(), "category")), Map.of()).forEach(products::add);
            data.add(obj("group_name", text(e.getAsJsonObject(), "group_name"), "product", products));
        }
        return obj("success", true, "data", data);
    }

    /** The home header rows (banner, menu or static_content), images as {path}. */
    private JsonObject headers() {
        JsonArray data = new JsonArray();
        for (JsonElement e : store.home.getAsJsonArray("headers")) {
            JsonObject h = e.getAsJsonObject(), row = obj("type", text(h, "type"), "option", h.get("option"));
            if (text(h, "type").equals("banner")) row.add("banner", obj("images", paths(h.getAsJsonArray("images"))));
            if (text(h, "type").equals("static_content")) row.add("static_content", obj("description", text(h, "description")));
            if (text(h, "type").equals("menu")) {
                JsonArray menu = new JsonArray();
                h.getAsJsonArray("menu").forEach(m -> menu.add(obj("title", text(m.getAsJsonObject(), "title"), "url", text(m.getAsJsonObject(), "url"),
                        "is_internal", m.getAsJsonObject().get("is_internal"), "image", obj("path", text(m.getAsJsonObject(), "image")))));
                row.add("menu", menu);
            }
            data.add(row);
        }
        return obj("success", true, "data", data);
    }

    /** The priced products (see priced) of the category and the categories below it. */
    private List<JsonObject> inCategory(JsonObject category, Map<String, String> query) {
        List<String> ids = store.categoryTree(category);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : store.products.values()) if (ids.contains(text(p, "category")) && priced(p, query)) list.add(store.summary(p));
        return list;
    }

    /**
     * Whether a variant's sales price lies between find_lt_amount (the lower bound the app's filter
     * sends) and find_gt_amount (the upper bound).
     */
    private static boolean priced(JsonObject p, Map<String, String> query) {
        double low = amount(query, "find_lt_amount", 0), high = amount(query, "find_gt_amount", Double.MAX_VALUE);
        boolean priced = false;
        for (JsonElement v : p.getAsJsonArray("variants")) {
            double price = v.getAsJsonObject().get("sales_price").getAsDouble();
            priced |= price >= low && price <= high;
        }
        return priced;
    }

    /**
     * The seller's products (the product whose page was asked for last left out), or those sharing
     * the product's category (the product itself left out).
     */
    private JsonObject related(String sellerId, JsonObject product) {
        if (sellerId != null && !store.sellers.containsKey(sellerId)) throw new ShopServer.ApiError(404, "Seller not found");
        JsonArray data = new JsonArray();
        for (JsonObject p : store.products.values()) {
            boolean match = product == null ? text(p, "seller").equals(sellerId) && !text(p, "_id").equals(viewed) : p != product && text(p, "category").equals(text(product, "category"));
            if (match) {
                JsonObject item = store.summary(p);
                item.addProperty("product_id", text(p, "_id"));
                data.add(item);
            }
        }
        return obj("success", true, "data", data);
    }

    private JsonObject detail(JsonObject p) {
        JsonObject d = store.summary(p);
        JsonObject category = store.categories.get(text(p, "category")), seller = store.sellers.get(text(p, "seller"));
        d.addProperty("description", text(p, "description"));
        d.add("tags", p.get("tags"));
        // A product without options is sent without inventory_type (the app's "no options" form).
        if (p.getAsJsonArray("inventory_type").size() > 0) d.add("inventory_type", p.get("inventory_type"));
        d.add("category", obj("_id", text(category, "_id"), "title", text(category, "title")));
        for (String key : new String[]{"brand", "manufacturer", "product_type"}) if (p.has(key)) d.add(key, p.get(key));
        d.add("seller_id", obj("_id", text(seller, "_id"), "company", obj("company_name", text(seller, "company_name"))));
        d.add("store_id", obj("_id", text(seller.getAsJsonObject("store"), "_id"), "store", obj("name", text(seller.getAsJsonObject("store"), "name"))));
        return d;
    }

    private JsonObject reviews(JsonObject product, ShopServer.Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject review : store.reviews) {
            if (text(review, "product").equals(text(product, "_id"))) {
                JsonObject user = store.users.get(text(review, "user"));
                list.add(obj("_id", text(review, "_id"), "rating", review.get("rating"), "review", text(review, "review"),
                        "added_at", text(review, "added_at"), "user_id", obj("_id", text(user, "_id"), "name", text(user, "name"))));
            }
        }
        list.sort(Comparator.comparing((JsonObject o) -> text(o, "added_at")).reversed());
        JsonObject page = store.paged(list, r);
        page.addProperty("msg", list.isEmpty() ? "No reviews yet" : "");
        return page;
    }

    private JsonObject ratings(JsonObject product) {
        JsonArray stars = new JsonArray();
        for (int star = 5; star >= 1; star--) {
            int count = 0;
            for (JsonObject review : store.reviews) if (text(review, "product").equals(text(product, "_id")) && review.get("rating").getAsInt() == star) count++;
            stars.add(obj("rating", star, "count", count));
        }
        double[] rating = store.rating(text(product, "_id"));
        return obj("success", true, "data", obj("product_id", text(product, "_id"), "average_rating", rating[0], "rating_count", (int) rating[1], "ratings", stars));
    }

    /**
     * Every word of the keyword must occur in the name, tags, brand or category; find_category,
     * find_tags and the price bounds (see priced) narrow the list.
     */
    private JsonObject search(ShopServer.Request r) {
        String[] words = r.group(1).toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<String> inCategory = r.query.containsKey("find_category") ? store.categoryTree(store.category(r.query.get("find_category"))) : null;
        String tag = r.query.getOrDefault("find_tags", "").toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        Map<String, JsonObject> categories = new LinkedHashMap<>();
        for (JsonObject p : store.products.values()) {
            JsonObject category = store.categories.get(text(p, "category"));
            String text = (text(p, "name") + " " + p.get("tags") + " " + p.get("brand") + " " + text(category, "title")).toLowerCase(Locale.ROOT);
            boolean match = (inCategory == null || inCategory.contains(text(p, "category"))) && (tag.isEmpty() || p.get("tags").toString().toLowerCase(Locale.ROOT).contains("\"" + tag + "\""));
            for (String word : words) match &= text.contains(word);
            if (match && priced(p, r.query)) {
                found.add(store.summary(p));
                categories.put(text(category, "_id"), obj("_id", text(category, "_id"), "name", text(category, "title"), "title", text(category, "title"), "slug", text(category, "slug")));
            }
        }
        JsonObject page = store.paged(found, r);
        JsonArray categoryList = new JsonArray();
        categories.values().forEach(categoryList::add);
        page.add("data", obj("products", page.get("data"), "category", categoryList));
        return page;
    }

    private static double amount(Map<String, String> query, String key, double otherwise) {
        try {
            return Double.parseDouble(query.get(key));
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private JsonObject festiveOffer() {
        if (!store.festivalRunning()) throw new ShopServer.ApiError(404, "No festive offer is running");
        JsonObject offer = store.festiveOffer;
        JsonArray products = new JsonArray(), methods = new JsonArray();
        offer.getAsJsonArray("products").forEach(id -> products.add(store.summary(store.product(id.getAsString()))));
        offer.getAsJsonArray("payment_methods").forEach(id -> methods.add(Store.paymentJson(store.paymentMethods.get(id.getAsString()))));
        return obj("success", true, "data", obj("festival", text(offer, "festival"), "starts_at", text(offer, "starts_at"), "ends_at", text(offer, "ends_at"),
                "product_id", products, "mobile_images", obj("image", obj("path", text(offer, "image")), "link", text(offer, "link")), "payment_methods", methods));
    }

    private static JsonArray table(Map<String, JsonObject> rows) {
        JsonArray list = new JsonArray();
        rows.values().forEach(list::add);
        return list;
    }
}
