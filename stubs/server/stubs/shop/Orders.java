// Part of the shop-server stand-in (see ShopServer): the detail of one of the buyer's orders, its
// items in the app's OrderDetailModel shape (data.cartItems).
package stubs.shop;

import static stubs.shop.ShopServer.obj;
import static stubs.shop.Store.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Orders {
    private final Store store;

    Orders(Store store) {
        this.store = store;
    }

    void register(ShopServer server) {
        server.route("GET", "cart/buyer/order/([^/]+)", this::detail);
    }

    /** The user's order by its order_id with each item's product, price and status; else 404. */
    private JsonObject detail(ShopServer.Request r) {
        JsonObject user = store.user(r);
        for (JsonObject order : store.orders) {
            if (!text(order, "order_id").equals(r.group(1)) || !text(order, "user").equals(text(user, "_id"))) continue;
            JsonArray items = new JsonArray();
            for (JsonElement e : order.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject(), p = store.product(text(item, "product")), v = null;
                for (JsonElement c : p.getAsJsonArray("variants")) if (text(c.getAsJsonObject(), "_id").equals(text(item, "variant"))) v = c.getAsJsonObject();
                items.add(obj("_id", text(item, "_id"), "product_id", text(p, "_id"), "product_name", text(p, "name"),
                        "product_image", obj("path", p.getAsJsonArray("images").get(0).getAsString()), "variant_id", text(item, "variant"),
                        "quantity", item.get("quantity"), "price", v.get("price"), "sales_price", v.get("sales_price"), "status", text(item, "status")));
            }
            return obj("success", true, "data", obj("order_id", order.get("order_id"), "added_at", text(order, "added_at"),
                    "payment_status", text(order, "payment_status"), "shipping_price", order.get("shipping_price"), "cartItems", items));
        }
        throw new ShopServer.ApiError(404, "Order not found");
    }
}
