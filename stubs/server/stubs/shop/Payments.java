// Part of the shop-server stand-in (see ShopServer): the eSewa payment gateway. A checkout by an online
// payment method with gateway credentials (client_id, secret_key in its data) answers the gateway option
// (see gateway); eSewa reports a payment to the callback URL it was given (cb) with {oid: the cart's _id,
// amt, refId}; the app's verification (GET cart/payment/esewa/<cart _id>) places the order, paid, once
// such a report for the cart's total has come in, and otherwise answers unpaid (402).
package stubs.shop;

import static stubs.shop.ShopServer.obj;
import static stubs.shop.Store.money;
import static stubs.shop.Store.text;

import com.google.gson.JsonObject;

final class Payments {
    private final Store store;
    private final Checkout checkout;

    Payments(Store store) {
        this.store = store;
        this.checkout = new Checkout(store);
    }

    void register(ShopServer server) {
        server.route("POST", "payment/esewa/callback", this::esewaReport);
        server.route("GET", "cart/payment/esewa/([^/]+)", r -> verifyEsewa(r.group(1)));
    }

    /**
     * The checkout answer of an online method with gateway credentials gets them as payment {client_id,
     * secret_key, cb: the callback URL on this server} and the cart as cart {_id, sub_total,
     * sub_total_with_discount}, and the cart keeps the amount asked (payment_amount); other methods'
     * answers stay as they are.
     */
    static JsonObject gateway(ShopServer.Request r, JsonObject method, JsonObject cart, double[] totals, JsonObject data) {
        if (!method.has("client_id")) return data;
        data.add("payment", obj("client_id", text(method, "client_id"), "secret_key", text(method, "secret_key"),
                "cb", "http://" + r.header("host") + "/api/payment/esewa/callback"));
        cart.addProperty("payment_amount", totals[2]);
        data.add("cart", obj("_id", text(cart, "_id"), "sub_total", money(totals[0]), "sub_total_with_discount", money(totals[2])));
        return data;
    }

    /** A cart waiting for an eSewa payment, else 404 / 400. */
    private JsonObject esewaCart(String cartId) {
        JsonObject cart = store.carts.get(cartId);
        if (cart == null) throw new ShopServer.ApiError(404, "Cart not found");
        JsonObject method = store.paymentMethods.get(text(cart, "payment_method"));
        if (method == null || !text(method, "logic_code").equals("esewa") || !text(cart, "status").equals("awaiting_payment")) {
            throw new ShopServer.ApiError(400, "This cart is not waiting for an esewa payment");
        }
        return cart;
    }

    /** eSewa's report of a payment: kept on the cart when its amount is the amount asked. */
    private JsonObject esewaReport(ShopServer.Request r) {
        JsonObject cart = esewaCart(r.str("oid"));
        double total = cart.get("payment_amount").getAsDouble();
        double amount;
        try {
            amount = Double.parseDouble(r.str("amt"));
        } catch (NumberFormatException e) {
            amount = -1;
        }
        if (r.str("refId").isEmpty() || amount != total) throw new ShopServer.ApiError(402, "The payment does not match the order total of Rs. " + money(total));
        cart.add("esewa_payment", obj("refId", r.str("refId"), "amt", money(amount)));
        return obj("success", true, "msg", "Payment recorded");
    }

    private JsonObject verifyEsewa(String cartId) {
        JsonObject cart = esewaCart(cartId);
        if (!cart.has("esewa_payment")) throw new ShopServer.ApiError(402, "No payment has been received for this order");
        return obj("success", true, "msg", "Payment received, your order has been placed",
                "data", checkout.placeOrder(cart, "paid", text(cart.getAsJsonObject("esewa_payment"), "refId")));
    }
}
