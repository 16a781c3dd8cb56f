// Part of the shop-server stand-in (see ShopServer): carts (guest carts are cart_id + guest_token), cart
// items and totals, coupons, shipping charges by district, delivery addresses, payment methods, checkout into
// orders (cash on delivery at once, Khalti once its payment is verified, eSewa: see Payments), festive-offer booking,
// the buyer's orders, cancelling and reviewing order items.
package stubs.shop;

import static stubs.shop.ShopServer.obj;
import static stubs.shop.Store.money;
import static stubs.shop.Store.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Each handler registered with the server reads or changes the shared Store maps in place, and
 * every reply carries success, msg and data. A cart is created by the first item added and is
 * found again by id, with a matching guest token where one is given. The buyer then sets addresses
 * and a payment method before checkout, and totals are recomputed from current sales prices,
 * district and coupon on every view. Checkout with an online method only marks the cart
 * awaiting_payment, so verifyPayment accepts nothing until that state is set. Placing an order
 * takes stock and deletes the cart, and cancelling an item gives its stock back.
 */
final class Checkout {
    private final Store store;

    Checkout(Store store) {
        this.store = store;
    }

    void register(ShopServer server) {
        server.route("GET", "cart/item/([^/]*)/([^/]*)", r -> cartView(cart(r.group(1), r.group(2)), ""));
        server.route("POST", "cart/item", this::setItem);
        server.route("POST", "cart/coupon", this::applyCoupon);
        server.route("POST", "cart/shipping/charge", this::shippingCharge);
        server.route("POST", "festive-offer/registered", this::festiveBooking);
        server.route("GET", "cart/paymentmethod", r -> {
            JsonArray data = new JsonArray();
            store.paymentMethods.values().forEach(m -> data.add(Store.paymentJson(m)));
            return obj("success", true, "data", data);
        });
        server.route("POST", "cart/paymentmethod", this::choosePayment);
        server.route("POST", "cart/billingshipping", this::saveAddresses);
        server.route("POST", "cart/checkout", this::checkout);
        server.route("POST", "cart/payment/([^/]+)", r -> verifyPayment(r, r.str("cart_id")));
        server.route("GET", "cart/payment/((?!esewa/)[^/]+)/([^/]+)", r -> verifyPayment(r, r.group(2)));
        server.route("GET", "cart/buyer/order", this::orders);
        server.route("POST", "cart/buyer/order/cancel", this::cancel);
        server.route("POST", "reviewProduct", this::review);
    }

    /** An open cart by id; its guest token must match when one is given. */
    private JsonObject cart(String id, String guestToken) {
        JsonObject cart = store.carts.get(id);
        if (cart == null || guestToken != null && !text(cart, "guest_token").equals(guestToken)) throw new ShopServer.ApiError(404, "Cart not found");
        return cart;
    }

    /** The user's open cart after logging in: the guest cart sent along, with the user's earlier cart's items merged in. */
    static JsonObject adoptGuestCart(Store store, JsonObject user, String cartId, String guestToken) {
        JsonObject own = null, guest = store.carts.get(cartId);
        for (JsonObject c : store.carts.values()) if (text(c, "customer").equals(text(user, "_id"))) own = c;
        if (guest == null || !text(guest, "guest_token").equals(guestToken) || !text(guest, "customer").isEmpty()) return own;
        guest.addProperty("customer", text(user, "_id"));
        if (own != null) {
            for (JsonElement item : own.getAsJsonArray("items")) if (line(guest, text(item.getAsJsonObject(), "variant")) == null) guest.getAsJsonArray("items").add(item);
            store.carts.remove(text(own, "_id"));
        }
        return guest;
    }

    private static JsonObject line(JsonObject cart, String variantId) {
        for (JsonElement item : cart.getAsJsonArray("items")) if (text(item.getAsJsonObject(), "variant").equals(variantId)) return item.getAsJsonObject();
        return null;
    }

    private static JsonObject variant(JsonObject product, String variantId) {
        for (JsonElement v : product.getAsJsonArray("variants")) if (text(v.getAsJsonObject(), "_id").equals(variantId)) return v.getAsJsonObject();
        return null;
    }

    private static double salesPrice(JsonObject product, String variantId) {
        return variant(product, variantId).get("sales_price").getAsDouble();
    }

    /**
     * {sub_total, shipping_price, total, discount}; shipping by the delivery district, free from
     * settings.free_shipping_above; the cart's coupon (see discount) comes off the total.
     */
    private double[] totals(JsonObject cart, JsonObject district) {
        double subTotal = 0;
        for (JsonElement e : cart.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            subTotal += salesPrice(store.products.get(text(item, "product")), text(item, "variant")) * item.get("quantity").getAsInt();
        }
        double shipping = district == null || subTotal >= store.settings.get("free_shipping_above").getAsDouble() ? 0 : district.get("shipping_charge").getAsDouble();
        double discount = discount(store.coupons.get(text(cart, "coupon")), subTotal);
        return new double[]{subTotal, shipping, subTotal + shipping - discount, discount};
    }

    /** A coupon's whole-rupee discount on a sub-total: its percent or amount, none below its min_sub_total. */
    private static int discount(JsonObject coupon, double subTotal) {
        if (coupon == null || subTotal < coupon.get("min_sub_total").getAsDouble()) return 0;
        return (int) Math.min(subTotal, coupon.has("percent") ? subTotal * coupon.get("percent").getAsDouble() / 100 : coupon.get("amount").getAsDouble());
    }

    /** The cart's coupon in the app's CouponResponseModel shape, the cart's couponDetails. */
    private JsonObject couponDetails(JsonObject cart, String msg) {
        double[] totals = totals(cart, shippingDistrict(cart));
        return obj("success", true, "msg", msg, "data", obj("coupon_code", text(cart, "coupon"), "discount", (int) totals[3],
                "sub_total", money(totals[0]), "sub_total_with_discount", money(totals[2])));
    }

    /** Puts a coupon on the cart; from then on its discount follows the cart's sub-total. */
    private JsonObject applyCoupon(ShopServer.Request r) {
        JsonObject cart = cart(r.str("cart_id"), r.str("guest_token")), coupon = store.coupons.get(r.str("coupon_code").toUpperCase(Locale.ROOT));
        if (coupon == null) throw new ShopServer.ApiError(Map.of("coupon_code", "The coupon code " + r.str("coupon_code") + " is not valid"));
        if (discount(coupon, totals(cart, null)[0]) == 0) {
            throw new ShopServer.ApiError(Map.of("coupon_code", text(coupon, "_id") + " needs a sub-total of at least Rs. " + money(coupon.get("min_sub_total").getAsDouble())));
        }
        cart.addProperty("coupon", text(coupon, "_id"));
        return couponDetails(cart, "Coupon " + text(coupon, "_id") + " applied: Rs. " + (int) totals(cart, null)[3] + " off");
    }

    private JsonObject shippingDistrict(JsonObject cart) {
        JsonObject shipping = cart.getAsJsonObject("shipping");
        return shipping == null ? null : store.districts.get(text(shipping.getAsJsonObject("district"), "_id"));
    }

    /** The cart in the app's CartModel / CheckoutConfirmModel shape. */
    private JsonObject cartView(JsonObject cart, String msg) {
        double[] totals = totals(cart, shippingDistrict(cart));
        JsonArray items = new JsonArray();
        int quantity = 0;
        JsonObject customer = store.users.get(text(cart, "customer"));
        for (JsonElement e : cart.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject(), p = store.products.get(text(item, "product")), seller = store.sellers.get(text(p, "seller"));
            JsonObject v = variant(p, text(item, "variant"));
            int qty = item.get("quantity").getAsInt();
            quantity += qty;
            items.add(obj("_id", text(item, "_id"), "product_id", obj("_id", text(p, "_id"), "name", text(p, "name"), "url_key", text(p, "url_key"),
                            "festive_offer", p.get("festive_offer"), "win_from_lucky_draw", text(p, "_id").equals(text(store.luckyDraw, "product")), "variant", Store.variants(p)),
                    "variant_id", text(v, "_id"), "is_variant", p.getAsJsonArray("variants").size() > 1, "quantity", qty,
                    "price", v.get("price"), "sales_price", v.get("sales_price"), "amount", money(v.get("price").getAsDouble() * qty),
                    "sales_amount", money(v.get("sales_price").getAsDouble() * qty), "product_name", text(p, "name"),
                    "product_image", obj("path", p.getAsJsonArray("images").get(0).getAsString()), "seller_id", text(seller, "_id"),
                    "seller_name", text(seller, "company_name"), "store_id", text(seller.getAsJsonObject("store"), "_id"),
                    "store_name", text(seller.getAsJsonObject("store"), "name"), "sku_from_system", text(v, "_id")));
        }
        JsonObject method = store.paymentMethods.get(text(cart, "payment_method"));
        JsonObject view = obj("_id", text(cart, "_id"), "cart_id", cart.get("cart_id"), "guest_token", text(cart, "guest_token"), "is_guest", customer == null,
                "customer_id", text(cart, "customer").isEmpty() ? null : text(cart, "customer"), "status", text(cart, "status"), "item_count", items.size(),
                "item_qty", quantity, "base_currency", "NPR", "sub_total", money(totals[0]), "shipping_price", money(totals[1]),
                "sub_total_with_discount", money(totals[2]), "shipping_address", cart.get("shipping"), "billing_address", cart.get("billing"),
                "payment_method", method == null ? null : Store.paymentJson(method),
                "customer_name", customer != null ? text(customer, "name") : text(cart.getAsJsonObject("shipping"), "full_name"), "customer_email", text(customer, "email"));
        if (cart.has("coupon")) view.add("couponDetails", couponDetails(cart, ""));
        return obj("success", true, "msg", msg, "data", obj("cart", view, "cartItems", items));
    }

    /** Sets a product variant's quantity in the cart (0 removes it), creating the cart on the first add. */
    private JsonObject setItem(ShopServer.Request r) {
        JsonObject user = store.optionalUser(r);
        JsonObject product = store.product(r.str("product_id"));
        JsonObject v = variant(product, r.str("variant_id"));
        if (v == null && product.getAsJsonArray("variants").size() == 1) v = product.getAsJsonArray("variants").get(0).getAsJsonObject();
        if (v == null) throw new ShopServer.ApiError(Map.of("variant_id", "Choose one of the product's options"));
        int quantity = r.body.has("quantity") ? r.body.get("quantity").getAsInt() : 1;
        int stock = v.get("inventory").getAsInt(), max = v.get("max_order").getAsInt();
        if (quantity < 0) throw new ShopServer.ApiError(Map.of("quantity", "The quantity can't be negative"));
        if (quantity > max) throw new ShopServer.ApiError(Map.of("quantity", "You can order at most " + max + " of this item"));
        if (quantity > stock) throw new ShopServer.ApiError(Map.of("quantity", stock == 0 ? "This item is out of stock" : "Only " + stock + " left in stock"));
        JsonObject cart = r.str("cart_id").isEmpty() ? null : cart(r.str("cart_id"), r.str("guest_token"));
        for (JsonObject c : store.carts.values()) if (cart == null && user != null && text(c, "customer").equals(text(user, "_id"))) cart = c;
        if (cart == null) {
            String id = store.newId("cart");
            cart = obj("_id", id, "cart_id", store.carts.size() + 1, "guest_token", Store.token(), "customer", null, "status", "open", "items", new JsonArray());
            store.carts.put(id, cart);
        }
        if (user != null && text(cart, "customer").isEmpty()) cart.addProperty("customer", text(user, "_id"));
        JsonObject item = line(cart, text(v, "_id"));
        String msg = quantity == 0 ? "Removed from your cart" : item == null ? "Added to your cart" : "Your cart has been updated";
        if (item != null && quantity > 0) item.addProperty("quantity", quantity);
        else if (item != null) cart.getAsJsonArray("items").remove(item);
        else if (quantity > 0) cart.getAsJsonArray("items").add(obj("_id", store.newId("line"), "product", text(product, "_id"), "variant", text(v, "_id"), "quantity", quantity));
        return cartView(cart, msg);
    }

    private JsonObject shippingCharge(ShopServer.Request r) {
        JsonObject cart = cart(r.str("cart_id"), null), district = null;
        for (JsonObject d : store.districts.values()) if (text(d, "name").equalsIgnoreCase(r.str("district_name"))) district = d;
        if (district == null) throw new ShopServer.ApiError(404, "We don't deliver to " + r.str("district_name") + " yet");
        double[] totals = totals(cart, district);
        return obj("success", true, "data", obj("cart", obj("_id", text(cart, "_id"), "sub_total", money(totals[0]), "shipping_price", money(totals[1]),
                "sub_total_with_discount", money(totals[2])), "district", Store.named(store.districts, text(district, "_id"))));
    }

    /** Whether the user has an order item (not cancelled) of one of the festival's products. */
    private boolean bookedFestival(JsonObject user) {
        for (JsonObject order : store.orders) {
            for (JsonElement item : order.getAsJsonArray("items")) {
                boolean festive = store.festiveOffer.getAsJsonArray("products").contains(item.getAsJsonObject().get("product"));
                if (festive && text(order, "user").equals(text(user, "_id")) && !text(item.getAsJsonObject(), "status").equals("cancelled")) return true;
            }
        }
        return false;
    }

    /** 409 when the user has already booked one of the running festival's products. */
    private JsonObject festiveBooking(ShopServer.Request r) {
        JsonObject user = store.optionalUser(r), product = store.product(r.str("product_id"));
        String festival = text(store.festiveOffer, "festival");
        if (!store.festivalRunning() || !festival.equals(r.str("festival"))) throw new ShopServer.ApiError(404, "No such festival is running");
        if (!store.festiveOffer.getAsJsonArray("products").contains(product.get("_id"))) throw new ShopServer.ApiError(404, text(product, "name") + " is not part of " + festival);
        if (user != null && bookedFestival(user)) throw new ShopServer.ApiError(409, "You have already booked a " + festival + " offer");
        return obj("success", true, "msg", "You can book this " + festival + " offer", "data", obj("festival", festival, "product_id", text(product, "_id"), "registered", false));
    }

    private boolean hasFestiveItem(JsonObject cart) {
        for (JsonElement item : cart.getAsJsonArray("items")) if (store.festiveOffer.getAsJsonArray("products").contains(item.getAsJsonObject().get("product"))) return true;
        return false;
    }

    /** Festive-offer items may be paid only by the festival's payment methods. */
    private JsonObject choosePayment(ShopServer.Request r) {
        JsonObject cart = cart(r.str("cart_id"), r.str("guest_token")), method = store.paymentMethods.get(r.str("payment_method"));
        if (method == null || !method.get("is_active").getAsBoolean()) throw new ShopServer.ApiError(Map.of("payment_method", "Choose an available payment method"));
        if (hasFestiveItem(cart) && !store.festiveOffer.getAsJsonArray("payment_methods").contains(method.get("_id"))) {
            throw new ShopServer.ApiError(Map.of("payment_method", text(store.festiveOffer, "festival") + " offers can't be paid by " + text(method, "method_name")));
        }
        cart.addProperty("payment_method", text(method, "_id"));
        return cartView(cart, "Payment method saved");
    }

    /** An address from the app's ids (district, city = municipality, area), with each place named. */
    JsonObject address(JsonObject in, String prefix, Map<String, String> errors) {
        for (String key : new String[]{"full_name", "mobile_no", "address"}) if (text(in, key).isBlank()) errors.put(prefix + key, "Fill in " + key.replace('_', ' '));
        JsonObject district = Store.named(store.districts, text(in, "district")), city = Store.named(store.vdcs, text(in, "city")), area = Store.named(store.areas, text(in, "area"));
        if (district == null) errors.put(prefix + "district", "Choose a district");
        if (city == null || !text(store.vdcs.get(text(in, "city")), "district_id").equals(text(in, "district"))) errors.put(prefix + "city", "Choose a municipality of the district");
        if (area == null || !text(store.areas.get(text(in, "area")), "vdcmunicipality_id").equals(text(in, "city"))) errors.put(prefix + "area", "Choose an area of the municipality");
        String id = !text(in, "add_id").isEmpty() ? text(in, "add_id") : !text(in, "_id").isEmpty() ? text(in, "_id") : store.newId("adr");
        return obj("_id", id, "add_id", id, "full_name", text(in, "full_name"), "mobile_prefix", text(in, "mobile_prefix"), "mobile_no", text(in, "mobile_no"),
                "address", text(in, "address"), "type", text(in, "type"), "district", district, "city", city, "area", area);
    }

    private JsonObject saveAddresses(ShopServer.Request r) {
        JsonObject cart = cart(r.str("cart_id"), r.str("guest_token"));
        Map<String, String> errors = new LinkedHashMap<>();
        if (!r.body.has("shipping") || !r.body.get("shipping").isJsonObject()) throw new ShopServer.ApiError(Map.of("shipping", "Add a delivery address"));
        JsonObject shipping = address(r.body.getAsJsonObject("shipping"), "", errors);
        JsonElement billingIn = r.body.get("billing");
        JsonObject billing = billingIn != null && billingIn.isJsonObject() ? address(billingIn.getAsJsonObject(), "billing ", errors) : shipping;
        if (!errors.isEmpty()) throw new ShopServer.ApiError(errors);
        JsonObject user = store.optionalUser(r);
        for (JsonObject a : user == null ? new JsonObject[0] : new JsonObject[]{shipping, billing}) remember(user, a);
        cart.add("shipping", shipping);
        cart.add("billing", billing);
        return cartView(cart, "Delivery address saved");
    }

    /** A logged-in buyer's new delivery address joins their saved addresses, the first one as default. */
    private static void remember(JsonObject user, JsonObject address) {
        JsonArray saved = user.getAsJsonArray("addresses");
        for (JsonElement e : saved) if (text(e.getAsJsonObject(), "_id").equals(text(address, "_id"))) return;
        saved.add(obj("_id", text(address, "_id"), "full_name", text(address, "full_name"), "mobile_prefix", text(address, "mobile_prefix"),
                "mobile_no", text(address, "mobile_no"), "address", text(address, "address"), "district", text(address.getAsJsonObject("district"), "_id"),
                "city", text(address.getAsJsonObject("city"), "_id"), "area", text(address.getAsJsonObject("area"), "_id"), "type", text(address, "type"),
                "is_default", saved.isEmpty()));
    }

    /** Turns the cart into an order: stock is taken, the cart closed. */
    JsonObject placeOrder(JsonObject cart, String paymentStatus, String paymentReference) {
        JsonObject method = store.paymentMethods.get(text(cart, "payment_method"));
        double[] totals = totals(cart, shippingDistrict(cart));
        int orderId = 1001 + store.orders.size();
        JsonArray items = new JsonArray();
        for (JsonElement e : cart.getAsJsonArray("items")) {
            JsonObject line = e.getAsJsonObject(), v = variant(store.products.get(text(line, "product")), text(line, "variant"));
            v.addProperty("inventory", v.get("inventory").getAsInt() - line.get("quantity").getAsInt());
            items.add(obj("_id", "itm-" + orderId + "-" + (items.size() + 1), "product", text(line, "product"), "variant", text(line, "variant"),
                    "quantity", line.get("quantity"), "status", "placed"));
        }
        JsonObject order = obj("order_id", orderId, "user", text(cart, "customer"), "payment_method", text(method, "_id"), "payment_status", paymentStatus,
                "payment_reference", paymentReference, "added_at", Store.now(), "shipping_price", money(totals[1]), "total", money(totals[2]),
                "shipping_address", cart.get("shipping"), "billing_address", cart.get("billing"), "items", items);
        store.orders.add(order);
        store.carts.remove(text(cart, "_id"));
        JsonArray itemViews = new JsonArray();
        items.forEach(item -> itemViews.add(orderItem(order, item.getAsJsonObject())));
        return obj("order_id", orderId, "cartItems", itemViews);
    }

    /** Cash on delivery becomes an order at once; an online method answers what its payment needs. */
    private JsonObject checkout(ShopServer.Request r) {
        JsonObject cart = cart(r.str("cart_id"), r.str("guest_token")), user = store.optionalUser(r);
        if (user != null && text(cart, "customer").isEmpty()) cart.addProperty("customer", text(user, "_id"));
        if (cart.getAsJsonArray("items").isEmpty()) throw new ShopServer.ApiError(422, "Your cart is empty");
        if (!cart.has("shipping")) throw new ShopServer.ApiError(422, "Please add a delivery address");
        JsonObject method = store.paymentMethods.get(text(cart, "payment_method"));
        if (method == null) throw new ShopServer.ApiError(422, "Please choose a payment method");
        Map<String, String> errors = new LinkedHashMap<>();
        for (JsonElement e : cart.getAsJsonArray("items")) {
            JsonObject line = e.getAsJsonObject(), p = store.products.get(text(line, "product"));
            int stock = variant(p, text(line, "variant")).get("inventory").getAsInt();
            if (line.get("quantity").getAsInt() > stock) errors.put(text(p, "url_key"), text(p, "name") + ": only " + stock + " left in stock");
        }
        if (!errors.isEmpty()) throw new ShopServer.ApiError(errors);
        JsonObject customer = store.users.get(text(cart, "customer"));
        if (hasFestiveItem(cart) && customer != null && bookedFestival(customer)) {
            throw new ShopServer.ApiError(409, "You have already booked a " + text(store.festiveOffer, "festival") + " offer");
        }
        double[] totals = totals(cart, shippingDistrict(cart));
        if (method.get("online").getAsBoolean()) {
            cart.addProperty("status", "awaiting_payment");
            return obj("success", true, "msg", "Pay with " + text(method, "method_name") + " to place your order", "data", Payments.gateway(r, method, cart, totals, obj("logic_code", text(method, "logic_code"),
                    "_id", text(cart, "_id"), "sub_total", money(totals[0]), "sub_total_with_discount", money(totals[2]),
                    "khalti_public_key", text(store.settings, "khalti_public_key"))));
        }
        JsonObject placed = placeOrder(cart, "unpaid", "");
        placed.addProperty("logic_code", text(store.settings, "order_success_code"));
        return obj("success", true, "msg", "Your order has been placed", "data", placed);
    }

    /**
     * Khalti's payment result ({success: {token, amount in paisa}, cart_id}) places the order when the
     * amount is the cart's total; {error_confirmation: {message}} or a GET with no result is unpaid.
     */
    private JsonObject verifyPayment(ShopServer.Request r, String cartId) {
        JsonObject cart = cart(cartId, null), method = store.paymentMethods.get(text(cart, "payment_method"));
        if (method == null || !text(method, "logic_code").equals(r.group(1)) || !text(cart, "status").equals("awaiting_payment")) {
            throw new ShopServer.ApiError(400, "This cart is not waiting for a " + r.group(1) + " payment");
        }
        JsonElement result = r.body.get("success");
        if (result == null || !result.isJsonObject()) {
            String reason = r.body.has("error_confirmation") ? text(r.body.getAsJsonObject("error_confirmation"), "message") : "";
            throw new ShopServer.ApiError(402, reason.isEmpty() ? "No payment has been received for this order" : reason);
        }
        long expected = Math.round(totals(cart, shippingDistrict(cart))[2] * 100);
        JsonObject payment = result.getAsJsonObject();
        JsonElement amount = payment.get("amount");
        if (text(payment, "token").isEmpty() || amount == null || Math.round(amount.getAsDouble()) != expected) {
            throw new ShopServer.ApiError(402, "The payment does not match the order total of Rs. " + money(expected / 100.0));
        }
        return obj("success", true, "msg", "Payment received, your order has been placed", "data", placeOrder(cart, "paid", text(payment, "token")));
    }

    private JsonObject orderItem(JsonObject order, JsonObject item) {
        JsonObject p = store.products.get(text(item, "product")), v = variant(p, text(item, "variant"));
        int qty = item.get("quantity").getAsInt();
        String status = text(item, "status");
        JsonObject view = obj("_id", text(item, "_id"), "order_id", order.get("order_id"), "product_id", text(p, "_id"), "url_key", text(p, "url_key"),
                "product_name", text(p, "name"), "product_image", obj("path", p.getAsJsonArray("images").get(0).getAsString()), "variant_id", text(v, "_id"),
                "quantity", qty, "price", v.get("price"), "sales_price", v.get("sales_price"), "amount", money(v.get("price").getAsDouble() * qty),
                "sales_amount", money(v.get("sales_price").getAsDouble() * qty), "status", status, "is_active", status.equals("placed"),
                "payment_method", Store.paymentJson(store.paymentMethods.get(text(order, "payment_method"))), "payment_status", text(order, "payment_status"),
                "added_at", text(order, "added_at"));
        for (JsonObject review : store.reviews) {
            if (text(review, "cart_item").equals(text(item, "_id"))) view.add("review", obj("_id", text(review, "_id"), "rating", review.get("rating"), "review", text(review, "review")));
        }
        return view;
    }

    /** The user's order items, newest first; find_type active (placed), completed (delivered) or cancelled. */
    private JsonObject orders(ShopServer.Request r) {
        JsonObject user = store.user(r);
        String type = r.query.getOrDefault("find_type", "");
        String status = Map.of("active", "placed", "completed", "delivered", "cancelled", "cancelled").getOrDefault(type, "");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : store.orders) {
            for (JsonElement e : order.getAsJsonArray("items")) {
                boolean match = status.isEmpty() || text(e.getAsJsonObject(), "status").equals(status);
                if (match && text(order, "user").equals(text(user, "_id"))) list.add(0, orderItem(order, e.getAsJsonObject()));
            }
        }
        return store.paged(list, r);
    }

    /** The user's order item and its order, else 404. */
    private JsonObject[] ownItem(JsonObject user, String itemId) {
        for (JsonObject order : store.orders) {
            for (JsonElement e : order.getAsJsonArray("items")) {
                if (text(e.getAsJsonObject(), "_id").equals(itemId) && text(order, "user").equals(text(user, "_id"))) return new JsonObject[]{order, e.getAsJsonObject()};
            }
        }
        throw new ShopServer.ApiError(404, "Order item not found");
    }

    /** Only a placed item can be cancelled; its stock is given back. */
    private JsonObject cancel(ShopServer.Request r) {
        JsonObject item = ownItem(store.user(r), r.str("_id"))[1];
        if (r.str("message").isEmpty()) throw new ShopServer.ApiError(Map.of("message", "Tell us why you cancel"));
        if (!text(item, "status").equals("placed")) throw new ShopServer.ApiError(422, "A " + text(item, "status") + " item can't be cancelled");
        JsonObject v = variant(store.products.get(text(item, "product")), text(item, "variant"));
        v.addProperty("inventory", v.get("inventory").getAsInt() + item.get("quantity").getAsInt());
        item.addProperty("status", "cancelled");
        item.addProperty("cancel_reason", r.str("message"));
        return obj("success", true, "msg", "Your order item has been cancelled");
    }

    /** A delivered item gets one review (1 to 5 stars), which a later call for the item replaces. */
    private JsonObject review(ShopServer.Request r) {
        JsonObject user = store.user(r), item = ownItem(user, r.str("cart_item_id"))[1];
        if (!text(item, "status").equals("delivered")) throw new ShopServer.ApiError(422, "You can review an item once it has been delivered");
        int rating = r.body.has("rating") ? r.body.get("rating").getAsInt() : 0;
        if (rating < 1 || rating > 5) throw new ShopServer.ApiError(Map.of("rating", "Give 1 to 5 stars"));
        JsonObject review = null;
        for (JsonObject existing : store.reviews) if (text(existing, "cart_item").equals(text(item, "_id"))) review = existing;
        if (review == null) {
            review = obj("_id", store.newId("rev"), "product", text(item, "product"), "user", text(user, "_id"), "cart_item", text(item, "_id"));
            store.reviews.add(review);
        }
        review.addProperty("rating", rating);
        review.addProperty("review", r.str("review"));
        review.addProperty("added_at", Store.now());
        return obj("success", true, "msg", "Thank you for your review", "data", obj("_id", text(review, "_id"), "rating", rating, "review", r.str("review")));
    }
}
