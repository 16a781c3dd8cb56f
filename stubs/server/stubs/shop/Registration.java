// Part of the shop-server stand-in (see ShopServer): e-mail and password login, registration (which
// logs the new account in), and the verification of an account's e-mail address and mobile number
// by codes that are printed to stdout where an e-mail or SMS would go.
package stubs.shop;

import static stubs.shop.ShopServer.obj;
import static stubs.shop.Store.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class Registration {
    private final Store store;
    private final SecureRandom random = new SecureRandom();
    /** Pending codes: by user id for the e-mail, by user id + number for the mobile number. */
    private final Map<String, String> emailCodes = new HashMap<>(), otpCodes = new HashMap<>();

    Registration(Store store) {
        this.store = store;
    }

    void register(ShopServer server) {
        server.route("POST", "user/login", this::login);
        server.route("POST", "user/register", this::registerUser);
        server.route("POST", "user/email/verification", this::sendEmailCode);
        server.route("POST", "user/email/verify", this::verifyEmail);
        server.route("POST", "user/otp", this::otp);
    }

    private JsonObject login(ShopServer.Request r) {
        for (JsonObject u : store.users.values()) {
            if (text(u, "email").equalsIgnoreCase(r.str("email")) && u.has("password") && text(u, "password").equals(r.str("password"))) {
                return Accounts.loggedIn(store, r, u);
            }
        }
        throw new ShopServer.ApiError(401, "The e-mail address or the password is wrong");
    }

    /** A new account from the e-mail, mobile number and password, once the captcha is passed and the terms agreed to. */
    private JsonObject registerUser(ShopServer.Request r) {
        String email = r.str("email");
        Map<String, String> errors = new LinkedHashMap<>();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) errors.put("email", "Enter a valid e-mail address");
        for (JsonObject u : store.users.values()) if (text(u, "email").equalsIgnoreCase(email)) errors.put("email", "An account already uses " + email);
        if (!r.str("mobile_no").matches("9\\d{9}")) errors.put("mobile_no", "Enter a 10-digit mobile number");
        if (r.str("password").length() < 6) errors.put("password", "The password needs at least 6 characters");
        if (r.str("captcha_token").isEmpty()) errors.put("captcha_token", "Please verify that you are not a robot");
        if (!r.body.has("agreed") || !r.body.get("agreed").getAsBoolean()) errors.put("agreed", "Please agree to the terms and conditions");
        if (!errors.isEmpty()) throw new ShopServer.ApiError(errors);
        String id = store.newId("usr");
        JsonObject user = obj("_id", id, "name", email.substring(0, email.indexOf('@')), "email", email, "password", r.str("password"),
                "mobile_no", r.str("mobile_no"), "date_of_birth", "", "avatar", "", "email_verified", false, "otp_verified", false,
                "favourites", new JsonArray(), "addresses", new JsonArray(), "rewards", new JsonArray());
        store.users.put(id, user);
        return Accounts.loggedIn(store, r, user);
    }

    private String newCode() {
        return String.format("%06d", random.nextInt(1_000_000));
    }

    private JsonObject sendEmailCode(ShopServer.Request r) {
        JsonObject user = store.user(r);
        String code = newCode();
        emailCodes.put(text(user, "_id"), code);
        System.out.println("[shop-server] e-mail to " + text(user, "email") + ": your e-mail verification code is " + code);
        return obj("success", true, "msg", "We have sent a verification code to " + text(user, "email"));
    }

    private JsonObject verifyEmail(ShopServer.Request r) {
        JsonObject user = store.user(r);
        if (r.str("code").isEmpty() || !r.str("code").equals(emailCodes.get(text(user, "_id")))) {
            throw new ShopServer.ApiError(Map.of("code", "The verification code is wrong"));
        }
        emailCodes.remove(text(user, "_id"));
        user.addProperty("email_verified", true);
        return obj("success", true, "msg", "Your e-mail address has been verified", "data", Accounts.profile(user));
    }

    /** action OTP_GENERATE texts a code to mobile_no; VERIFY checks otp and makes mobile_no the account's verified number. */
    private JsonObject otp(ShopServer.Request r) {
        JsonObject user = store.user(r);
        String number = r.str("mobile_no"), key = text(user, "_id") + "/" + number;
        if (!number.matches("9\\d{9}")) throw new ShopServer.ApiError(Map.of("mobile_no", "Enter a 10-digit mobile number"));
        if (r.str("action").equals("OTP_GENERATE")) {
            String code = newCode();
            otpCodes.put(key, code);
            System.out.println("[shop-server] SMS to " + number + ": your verification code is " + code);
            return obj("success", true, "msg", "We have sent a code to " + number);
        }
        if (!r.str("action").equals("VERIFY")) throw new ShopServer.ApiError(Map.of("action", "Unknown action"));
        if (r.str("otp").isEmpty() || !r.str("otp").equals(otpCodes.get(key))) throw new ShopServer.ApiError(Map.of("otp", "The code is wrong"));
        otpCodes.remove(key);
        user.addProperty("mobile_no", number);
        user.addProperty("otp_verified", true);
        return obj("success", true, "msg", "Your mobile number has been verified", "data", Accounts.profile(user));
    }
}
