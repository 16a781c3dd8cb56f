// Part of the shop-server stand-in (see ShopServer): the shop's static pages (policies, terms, about us),
// whose texts are the "pages" of stubs/shop-data.json, and the contact form, whose messages it keeps in
// memory and prints to stdout, where the shop's inbox would be.
package stubs.shop;

import static stubs.shop.ShopServer.obj;
import static stubs.shop.Store.text;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Pages {
    private final JsonObject pages;
    private final List<JsonObject> messages = new ArrayList<>();

    Pages(Store store) {
        pages = store.pages;
    }

    void register(ShopServer server) {
        server.route("GET", "page/([^/]+)", r -> {
            if (!pages.has(r.group(1))) throw new ShopServer.ApiError(404, "No such page: " + r.group(1));
            return obj("success", true, "data", obj("slug", r.group(1), "description", text(pages, r.group(1))));
        });
        server.route("POST", "contactus", this::contact);
    }

    /** Every field is required; the e-mail must look like one and the captcha token must be there. */
    private JsonObject contact(ShopServer.Request r) {
        Map<String, String> errors = new LinkedHashMap<>();
        if (r.str("name").isEmpty()) errors.put("name", "Please enter your name");
        if (!r.str("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) errors.put("email", "Enter a valid e-mail address");
        if (r.str("message").isEmpty()) errors.put("message", "Please write your message");
        if (r.str("captcha").isEmpty()) errors.put("captcha", "Please verify that you are not a robot");
        if (!errors.isEmpty()) throw new ShopServer.ApiError(errors);
        JsonObject message = obj("name", r.str("name"), "email", r.str("email"), "message", r.str("message"));
        synchronized (messages) {
            messages.add(message);
        }
        System.out.println("[shop-server] contact message from " + r.str("name") + " <" + r.str("email") + ">: " + r.str("message"));
        return obj("success", true, "msg", "Thank you, " + r.str("name") + ". We will get back to you soon.");
    }
}
