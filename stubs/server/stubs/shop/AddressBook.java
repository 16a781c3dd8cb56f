// Part of the shop-server stand-in (see ShopServer): the logged-in buyer's address book beyond the list and
// delete of Accounts: adding an address, editing one and making one the default. An address is checked and
// its places named as a delivery address is (Checkout.address); the buyer's first address is the default.
package stubs.shop;

import static stubs.shop.ShopServer.obj;
import static stubs.shop.Store.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class AddressBook {
    private final Store store;
    private final Checkout checkout;

    AddressBook(Store store) {
        this.store = store;
        this.checkout = new Checkout(store);
    }

    void register(ShopServer server) {
        server.route("POST", "billingshipping", r -> save(r, null));
        server.route("PUT", "billingshipping/([^/]+)", r -> save(r, saved(store.user(r), r.group(1))));
        server.route("PUT", "billingshipping/([^/]+)/default", this::makeDefault);
    }

    /** The user's saved address by id, else 404. */
    private static JsonObject saved(JsonObject user, String id) {
        for (JsonElement e : user.getAsJsonArray("addresses")) if (text(e.getAsJsonObject(), "_id").equals(id)) return e.getAsJsonObject();
        throw new ShopServer.ApiError(404, "Address not found");
    }

    /** Adds an address (old == null) or rewrites a saved one in place; answers it with its places named. */
    private JsonObject save(ShopServer.Request r, JsonObject old) {
        JsonObject user = store.user(r), in = r.body.deepCopy();
        in.remove("add_id");
        in.addProperty("_id", old == null ? store.newId("adr") : text(old, "_id"));
        Map<String, String> errors = new LinkedHashMap<>();
        JsonObject address = checkout.address(in, "", errors);
        if (!errors.isEmpty()) throw new ShopServer.ApiError(errors);
        JsonArray addresses = user.getAsJsonArray("addresses");
        boolean isDefault = old == null ? addresses.isEmpty() : old.get("is_default").getAsBoolean();
        JsonObject kept = obj("_id", text(address, "_id"), "full_name", text(address, "full_name"), "mobile_prefix", text(address, "mobile_prefix"),
                "mobile_no", text(address, "mobile_no"), "address", text(address, "address"), "district", text(in, "district"), "city", text(in, "city"),
                "area", text(in, "area"), "type", text(address, "type"), "is_default", isDefault, "updated_at", Store.now());
        if (old == null) addresses.add(kept);
        else addresses.set(indexOf(addresses, old), kept);
        address.addProperty("is_default", isDefault);
        return obj("success", true, "msg", old == null ? "The address has been added" : "The address has been updated", "data", address);
    }

    private static int indexOf(JsonArray array, JsonObject item) {
        for (int i = 0; i < array.size(); i++) if (array.get(i) == item) return i;
        return -1;
    }

    private JsonObject makeDefault(ShopServer.Request r) {
        JsonObject user = store.user(r), chosen = saved(user, r.group(1));
        for (JsonElement e : user.getAsJsonArray("addresses")) e.getAsJsonObject().addProperty("is_default", e == chosen);
        return obj("success", true, "msg", "This is now your default address", "data", obj("_id", text(chosen, "_id"), "is_default", true));
    }
}
