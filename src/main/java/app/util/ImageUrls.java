/*
 * Builds absolute image URLs from server paths against BASE_URL, optionally adding width and
 * height parameters. It accepts a path string or any object Gson can serialise into one with path
 * or document.path. The same nested builder also re-formats dates, maps a checkout step to a pager
 * page and saves the auth token. builder and ImageUrlBuilder are one instance under two names.
 */
package app.util;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Image URLs on the shop's host for the paths the server sends, and the small helpers the screens
 * reach through the same builder: date formatting, the checkout page of a step, the guest token.
 */
public final class ImageUrls {
    public static final String BASE_URL = "https://www.shop.example/";
    public static final String SERVER_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    public static final ImageUrlBuilder builder = new ImageUrlBuilder();
    public static final ImageUrlBuilder ImageUrlBuilder = builder;

    public static final class ImageUrlBuilder {

        /** "" for an empty path, so the caller shows its placeholder; width and height above 0 ask for that size. */
        public static String buildUrl(int width, int height, String path) {
            if (path == null || path.isEmpty()) return "";
            // Example: buildUrl(200, 100, "img/a.jpg") gives BASE_URL followed by
            // "img/a.jpg?width=200&height=100". A 0 in either size drops both parameters.
            return BASE_URL + path + (width > 0 && height > 0 ? "?width=" + width + "&height=" + height : "");
        }

        /** An image object as the server sent it (path, or document.path), or its path as a String. */
        public static String buildUrl(Object image, Context context, int width, int height) {
            if (image instanceof String) return buildUrl(width, height, (String) image);
            // Serialising through Gson lets any model with a path or document field work. A
            // document object replaces the outer one before path is read, and a missing path gives
            // "".
            JsonObject json = new Gson().toJsonTree(image).getAsJsonObject();
            if (json.has("document")) json = json.getAsJsonObject("document");
            return buildUrl(width, height, json.has("path") ? json.get("path").getAsString() : "");
        }

        /**
         * Re-formats a date; a date that does not parse comes back as it is. utc reads it as UTC
         * and shows local time. Bits 2, 4 and 8 of mask leave out inPattern (the server's format),
         * outPattern (AppConstants.DISPLAY_DATE_FORMAT) and utc (false).
         */
        public static String formatDate(ImageUrlBuilder builder, String date, String inPattern, String outPattern, boolean utc, int mask) {
            // Locale.US keeps parsing and month names independent of the device language. A mask
            // of 14 uses both default patterns and ignores utc, which leaves the device time zone.
            SimpleDateFormat in = new SimpleDateFormat((mask & 2) != 0 ? SERVER_DATE_FORMAT : inPattern, Locale.US);
            if ((mask & 8) == 0 && utc) in.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return new SimpleDateFormat((mask & 4) != 0 ? AppConstants.DISPLAY_DATE_FORMAT : outPattern, Locale.US).format(in.parse(date));
            } catch (ParseException e) {
                return date;
            }
        }

        /**
         * Checkout steps are 0 login, 1 cart, 2 payment, 3 review (-1 the opening one); the login
         * page is there only when the pager has all four pages, so with fewer the pages shift.
         */
        public static int getPosition(Context context, int pageCount, int step) {
            // Example: with three pages the payment step 2 maps to page 2-(4-3)=1, and steps 0 or
            // -1 clamp to page 0. With four pages every step is its own index.
            return Math.max(0, step - (4 - pageCount));
        }

        /** Stores the login token a profile update answers as "auth", the preference requests send. */
        public static void saveToken(String token, Context context) {
            // apply() writes to disk in the background, but reads of the default preferences in
            // this process see the new token at once.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("auth", token).apply();
        }
    }
}
