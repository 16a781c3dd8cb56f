/*
 * Deletes stored entries from the default SharedPreferences, one key at a time through
 * removePreference. clearUserData removes a fixed set of keys that includes every key
 * clearCartData removes except pref_checkout_response, and it also resets
 * DashboardActivity.categorizedModel. clearCartData removes only the six listed keys.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.normerix.gyapu.activity.DashboardActivity;

public final class PreferenceUtils {
    public static final void clearUserData(Context context) {
        // Order of removal does not matter. "name" and "user_detail" appear twice, and removing a
        // key that is already gone changes nothing.
        removePreference(context, "Email");
        removePreference(context, "LOGIN_TYPE");
        removePreference(context, "fcm_tokken");
        removePreference(context, "auth");
        removePreference(context, "user_detail");
        removePreference(context, "name");
        removePreference(context, "lastname");
        removePreference(context, "id");
        removePreference(context, "name");
        removePreference(context, "PREF_ORDER_DETAILS");
        removePreference(context, "PREF_WISHLIST_DETAIL");
        removePreference(context, "PREF_USER_MR_DETAILS");
        removePreference(context, "PREF_CATEGORY_DETAILS");
        removePreference(context, "PREF_CART_DETAILS");
        removePreference(context, "PREF_GUEST_TOKEN");
        removePreference(context, "PREF_CART_ID");
        removePreference(context, "HOME_HEADERS_DETAILS");
        removePreference(context, "user_detail");
        removePreference(context, "KEY_HASH");
        removePreference(context, "GOOGLE_PAY_TOKEN");
        removePreference(context, "pref_user_mobile_number");
        removePreference(context, "pref_checkout_position");
        removePreference(context, "user_mobile_number_ntc");
        removePreference(context, "pref_coupon_details");
        // The static categorizedModel is cleared as well, so code reading it afterwards sees null.
        DashboardActivity.categorizedModel = null;
    }

    public static final void clearCartData(Context context) {
        removePreference(context, "pref_coupon_details");
        removePreference(context, "pref_checkout_response");
        removePreference(context, "PREF_CART_DETAILS");
        removePreference(context, "PREF_CART_ID");
        removePreference(context, "pref_checkout_position");
        removePreference(context, "PREF_GUEST_TOKEN");
    }

    /**
     * Each call opens its own editor and applies it. The removal is visible in memory at once and
     * written to disk in the background, and a key that is absent is a no-op.
     */
    public static final void removePreference(Context context, String key) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.remove(key);
        editor.apply();
    }
}
