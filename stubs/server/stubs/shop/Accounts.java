// Part of the shop-server stand-in (see ShopServer): accounts and login tokens (Facebook-token login,
// which registers an unknown token's owner), profile and its update, passwords (the reset code is
// printed to stdout where an e-mail would go), referral codes, rewards, wishlist and saved addresses
// (seeded, and those a logged-in buyer delivers to: see Checkout).
package stubs.shop;

import static stubs.shop.ShopServer.obj;
import static stubs.shop.Store.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Accounts {
    private final Store store;
    private final SecureRandom random = new SecureRandom();

    Accounts(Store store) {
        this.store = store;
    }

    void register(ShopServer server) {
        server.route("POST", "user/login/facebook/?", this::facebookLogin);
        server.route("GET", "user/logout", r -> {
            store.user(r);
            store.tokens.remove(r.header("authorization"));
            return obj("success", true, "msg", "You have been logged out");
        });
        server.route("GET", "user/detail", r -> obj("success", true, "data", profile(store.user(r))));
        server.route("PUT", "user/detail", this::updateProfile);
        server.route("GET", "user/mrdetail", r -> obj("success", true, "data", obj("market_representative", store.user(r).get("market_representative"))));
        server.route("POST", "user/changepassword", this::changePassword);
        server.route("POST", "user/forgotpassword", this::sendResetCode);
        server.route("POST", "user/resetpassword", this::resetPassword);
        server.route("GET", "reward", r -> store.paged(rewards(store.user(r)), r));
        server.route("GET", "reward/status", r -> rewardStatus(rewards(store.user(r))));
        server.route("GET", "favourite/favourite", this::wishlist);
        server.route("POST", "favourite/favourite", this::setFavourite);
        server.route("GET", "favourite/favourite/([^/]+)", r -> {
            String productId = text(store.product(r.group(1)), "_id");
            return obj("success", true, "data", obj("product_id", productId, "is_favourite", favourites(store.user(r)).contains(productId)));
        });
        server.route("GET", "billingshipping", r -> store.paged(addresses(store.user(r)), r));
        server.route("DELETE", "billingshipping/([^/]+)", this::deleteAddress);
    }

    static JsonObject profile(JsonObject user) {
        return obj("_id", text(user, "_id"), "name", text(user, "name"), "email", text(user, "email"), "mobile_no", text(user, "mobile_no"),
                "date_of_birth", text(user, "date_of_birth"), "avatar", text(user, "avatar"), "image", user.get("image"),
                "email_verified", user.get("email_verified"), "otp_verified", user.get("otp_verified"));
    }

    /**
     * Logs in the owner of a Facebook access token (a new account when the token is unknown),
     * takes over the guest cart it sends and credits the market representative whose code referred a
     * new account.
     */
    private JsonObject facebookLogin(ShopServer.Request r) {
        String accessToken = r.str("access_token");
        if (accessToken.isEmpty()) throw new ShopServer.ApiError(Map.of("access_token", "Facebook login did not give a token"));
        JsonObject user = null;
        for (JsonObject u : store.users.values()) if (text(u, "facebook_token").equals(accessToken)) user = u;
        if (user == null) {
            String id = store.newId("usr");
            user = obj("_id", id, "name", "Facebook User", "email", id + "@facebook.example", "facebook_token", accessToken, "mobile_no", "",
                    "date_of_birth", "", "avatar", "", "email_verified", true, "otp_verified", false,
                    "favourites", new JsonArray(), "addresses", new JsonArray(), "rewards", new JsonArray());
            store.users.put(id, user);
            for (JsonObject mr : store.users.values()) {
                if (!r.str("referred_by_code").isEmpty() && r.str("referred_by_code").equals(text(mr.getAsJsonObject("market_representative"), "referal_code"))) {
                    mr.getAsJsonArray("rewards").add(obj("_id", store.newId("rwd"), "title", "Referral bonus", "value", 50, "status", "pending", "added_at", Store.now()));
                }
            }
        }
        return loggedIn(store, r, user);
    }

    /** The login answer (Facebook, e-mail and password, a new account): a new token, the user, and the cart the user now holds. */
    static JsonObject loggedIn(Store store, ShopServer.Request r, JsonObject user) {
        user.addProperty("fcm_token", r.str("fcm_token"));
        String token = Store.token();
        store.tokens.put(token, text(user, "_id"));
        JsonObject data = obj("id", text(user, "_id"), "name", text(user, "name"), "avatar", text(user, "avatar"), "email", text(user, "email"),
                "email_verified", user.get("email_verified"));
        JsonObject cart = Checkout.adoptGuestCart(store, user, r.str("cart_id"), r.str("guest_token"));
        if (cart != null) {
            data.addProperty("cart_id", text(cart, "_id"));
            data.addProperty("guest_token", text(cart, "guest_token"));
        }
        return obj("success", true, "msg", "Welcome, " + text(user, "name") + "!", "token", token, "data", data);
    }

    /**
     * JSON or multipart (with the picture as part "file"); a changed mobile number must be verified
     * again. The answer carries the login token, which the app stores again.
     */
    private JsonObject updateProfile(ShopServer.Request r) {
        JsonObject user = store.user(r);
        Map<String, String> errors = new LinkedHashMap<>();
        if (r.body.has("name") && r.str("name").isEmpty()) errors.put("name", "Name can't be empty");
        if (r.body.has("mobile_no") && !r.str("mobile_no").matches("9\\d{9}")) errors.put("mobile_no", "Enter a 10-digit mobile number");
        if (!errors.isEmpty()) throw new ShopServer.ApiError(errors);
        if (r.body.has("name")) user.addProperty("name", r.str("name"));
        if (r.body.has("date_of_birth")) user.addProperty("date_of_birth", storedDate(r.str("date_of_birth")));
        if (r.body.has("mobile_no") && !r.str("mobile_no").equals(text(user, "mobile_no"))) {
            user.addProperty("mobile_no", r.str("mobile_no"));
            user.addProperty("otp_verified", false);
        }
        JsonElement image = r.body.get("image"), file = r.body.get("file");
        if (image != null && image.isJsonObject()) user.add("image", image);
        if (file != null && file.isJsonObject()) {
            file.getAsJsonObject().addProperty("path", "uploads/user/" + store.newId(text(user, "_id")) + ".jpg");
            user.add("image", file);
        }
        return obj("success", true, "msg", "Your profile has been updated", "token", r.header("authorization"), "data", profile(user));
    }

    /** The app sends the date of birth as it shows it (12 Apr 1995) and reads it back as 1995-04-12T00:00:00. */
    private static String storedDate(String shown) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new SimpleDateFormat("dd MMM yyyy", Locale.US).parse(shown));
        } catch (ParseException e) {
            return shown;
        }
    }

    private JsonObject changePassword(ShopServer.Request r) {
        JsonObject user = store.user(r);
        Map<String, String> errors = new LinkedHashMap<>();
        if (!r.str("oldPassword").equals(text(user, "password")) || !user.has("password")) errors.put("oldPassword", "The current password is wrong");
        checkNewPassword(r.str("newPassword"), r.str("newPassword2"), errors);
        if (!errors.isEmpty()) throw new ShopServer.ApiError(errors);
        user.addProperty("password", r.str("newPassword"));
        return obj("success", true, "msg", "Your password has been changed");
    }

    private static void checkNewPassword(String password, String again, Map<String, String> errors) {
        if (password.length() < 6) errors.put("password", "The new password needs at least 6 characters");
        else if (!password.equals(again)) errors.put("confirm_password", "The passwords don't match");
    }

    private JsonObject userByEmail(String email) {
        for (JsonObject u : store.users.values()) if (text(u, "email").equalsIgnoreCase(email)) return u;
        throw new ShopServer.ApiError(404, "No account uses " + email);
    }

    private JsonObject sendResetCode(ShopServer.Request r) {
        String email = r.str("email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ShopServer.ApiError(Map.of("email", "Enter a valid e-mail address"));
        JsonObject user = userByEmail(email);
        String code = String.format("%06d", random.nextInt(1_000_000));
        store.resetCodes.put(text(user, "email"), code);
        System.out.println("[shop-server] e-mail to " + text(user, "email") + ": your password reset code is " + code);
        return obj("success", true, "msg", "We have sent a reset code to " + text(user, "email"));
    }

    private JsonObject resetPassword(ShopServer.Request r) {
        JsonObject user = userByEmail(r.str("email"));
        Map<String, String> errors = new LinkedHashMap<>();
        String code = store.resetCodes.get(text(user, "email"));
        if (code == null || !code.equals(r.str("code"))) errors.put("code", "The reset code is wrong or used");
        checkNewPassword(r.str("password"), r.str("confirm_password"), errors);
        if (!errors.isEmpty()) throw new ShopServer.ApiError(errors);
        store.resetCodes.remove(text(user, "email"));
        user.addProperty("password", r.str("password"));
        return obj("success", true, "msg", "Your password has been reset, please log in");
    }

    private static List<JsonObject> rewards(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        user.getAsJsonArray("rewards").forEach(e -> list.add(e.getAsJsonObject()));
        list.sort(Comparator.comparing((JsonObject o) -> text(o, "added_at")).reversed());
        return list;
    }

    /** Counts by status and by title, shaped like a grouping query: {_id: {status}, count}. */
    private static JsonObject rewardStatus(List<JsonObject> rewards) {
        JsonObject data = obj("status", new JsonArray(), "type", new JsonArray());
        for (String[] group : new String[][]{{"status", "status"}, {"type", "title"}}) {
            Map<String, Integer> counts = new LinkedHashMap<>();
            rewards.forEach(reward -> counts.merge(text(reward, group[1]), 1, Integer::sum));
            counts.forEach((key, count) -> data.getAsJsonArray(group[0]).add(obj("_id", obj(group[1], key), "count", count)));
        }
        return obj("success", true, "data", data);
    }

    private static List<String> favourites(JsonObject user) {
        List<String> ids = new ArrayList<>();
        user.getAsJsonArray("favourites").forEach(e -> ids.add(e.getAsString()));
        return ids;
    }

    private JsonObject wishlist(ShopServer.Request r) {
        JsonObject user = store.user(r);
        JsonArray data = new JsonArray();
        for (String id : favourites(user)) {
            data.add(obj("_id", text(user, "_id") + "-" + id, "product_id", store.summary(store.product(id)), "is_favourite", true));
        }
        return obj("success", true, "data", data);
    }

    private JsonObject setFavourite(ShopServer.Request r) {
        JsonObject user = store.user(r);
        String productId = text(store.product(r.str("product_id")), "_id");
        if (!r.body.has("is_favourite")) throw new ShopServer.ApiError(Map.of("is_favourite", "Say whether to add or remove the product"));
        boolean favourite = r.body.get("is_favourite").getAsBoolean();
        JsonArray list = user.getAsJsonArray("favourites");
        list.remove(new JsonPrimitive(productId));
        if (favourite) list.add(productId);
        return obj("success", true, "msg", favourite ? "Added to your wishlist" : "Removed from your wishlist",
                "data", obj("product_id", productId, "is_favourite", favourite));
    }

    /** The user's saved addresses, the default first, each place as its row of the address tables. */
    private List<JsonObject> addresses(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : user.getAsJsonArray("addresses")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            a.add("district", store.districts.get(text(a, "district")));
            a.add("city", store.vdcs.get(text(a, "city")));
            a.add("area", store.areas.get(text(a, "area")));
            list.add(a);
        }
        list.sort(Comparator.comparing((JsonObject a) -> !a.get("is_default").getAsBoolean()));
        return list;
    }

    private JsonObject deleteAddress(ShopServer.Request r) {
        JsonArray addresses = store.user(r).getAsJsonArray("addresses");
        for (JsonElement a : addresses) {
            if (text(a.getAsJsonObject(), "_id").equals(r.group(1))) {
                addresses.remove(a);
                return obj("success", true, "msg", "The address has been deleted");
            }
        }
        throw new ShopServer.ApiError(404, "Address not found");
    }
}
