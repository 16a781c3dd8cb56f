/*
 * Shared harness for the Robolectric tests. startServer and stopServer tie the stub server's
 * lifetime to the shop.server.url property and to a cleared RetrofitClient.instance. runUntil lets
 * background requests finish while it delivers main-looper work. logIn writes a session into
 * default preferences before any screen reads it, so it must be called after startServer.
 */
package com.normerix.gyapu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.lifecycle.ViewModelProvider;

import app.util.RetrofitClient;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import stubs.shop.ShopServer;

/**
 * Starts the stub shop server on 127.0.0.1 and points the app's setting at it; runs the main
 * looper while requests finish on their background threads.
 */
public final class ShopTestSupport {
    private ShopTestSupport() {
    }

    public static ShopServer startServer() throws Exception {
        // Port 0 asks for any free port, which is why the address is read back from the server and
        // not fixed.
        ShopServer server = ShopServer.start(0);
        System.setProperty("shop.server.url", server.url());
        // Dropping the cached client makes the next request build a new one from the property just
        // set.
        RetrofitClient.instance = null;
        return server;
    }

    public static void stopServer(ShopServer server) {
        // Resets both the property and the cached client, so a later test that starts no server
        // does not reach this server's address.
        System.clearProperty("shop.server.url");
        RetrofitClient.instance = null;
        server.stop();
    }

    /**
     * Each test has a new Application, but lifecycle keeps the first one in a static view-model
     * factory; dropping it gives this test's view models this test's Application.
     */
    public static void freshViewModelFactory() throws Exception {
        // Reflection on the private static field, so this depends on the lifecycle library keeping
        // that field name.
        Field instance = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Advances the main looper in small steps until the condition holds or about five seconds pass. */
    public static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            // Each round moves the looper clock 50 ms and runs any posts that are due, then sleeps
            // 25 ms of real time so worker threads can make progress. 200 rounds give the limit of
            // about five seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }

    /**
     * Logs a seeded user in through the server's Facebook login (e.g. token fb-token-sita) and keeps
     * the answer where the app keeps a login: user_detail and auth. Returns the login token.
     */
    public static String logIn(String facebookToken) throws Exception {
        // The URL property must end with a slash, because the path is added straight after it.
        HttpRequest request = HttpRequest.newBuilder(URI.create(System.getProperty("shop.server.url") + "api/user/login/facebook/"))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString("{\"access_token\":\"" + facebookToken + "\"}")).build();
        JsonObject answer = JsonParser.parseString(HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
        JsonObject user = answer.getAsJsonObject("data");
        String token = answer.get("token").getAsString();
        // Adds isVerified, copied from email_verified, and the token to the stored user object.
        user.addProperty("isVerified", user.get("email_verified").getAsString());
        user.addProperty("token", token);
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a screen built right after sees the login.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("user_detail", user.toString()).putString("auth", token).apply();
        return token;
    }
}
