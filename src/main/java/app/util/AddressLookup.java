/*
 * Resolves a stored place id to a billing model. Each lookup re-reads the JSON saved under
 * PREF_STATIC_ITEMS in the default SharedPreferences, picks the named array and scans it for an
 * element whose _id matches. Gson converts the first hit. storedLists is public and static, so
 * other code can read the raw lists the same way.
 */
package app.util;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normerix.gyapu.model.billing.Area;
import com.normerix.gyapu.model.billing.City;
import com.normerix.gyapu.model.billing.District;

/**
 * Finds a district, area or VDC by its id in the lists that StaticItemsObserver stored; an id that
 * is not there gives null. The lists are read at each lookup, so a lookup made before they were
 * stored (a first run) finds them once they are.
 */
public final class AddressLookup {
    public static final String PREF_STATIC_ITEMS = "PREF_STATIC_ITEMS";

    private final Context context;

    public AddressLookup(Context context) {
        this.context = context;
    }

    public City vdcByInternalId(String id) {
        return find("all_vdc", id, City.class);
    }

    public District districtByInternalId(String id) {
        return find("all_district", id, District.class);
    }

    public Area areaByInternalId(String id) {
        return find("all_area", id, Area.class);
    }

    /** The lists that StaticItemsObserver stored (all_district, all_vdc, all_area …); empty before it has. */
    public static JsonObject storedLists(Context context) {
        String stored = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_STATIC_ITEMS, "");
        // With no stored value this yields an empty JsonObject, so find reports every id as
        // absent.
        return stored == null || stored.isEmpty() ? new JsonObject() : JsonParser.parseString(stored).getAsJsonObject();
    }

    private <T> T find(String list, String id, Class<T> type) {
        JsonObject lists = storedLists(context);
        if (!lists.has(list)) {
            return null;
        }
        JsonArray items = lists.getAsJsonArray(list);
        for (JsonElement item : items) {
            // The scan runs in list order and the first element whose _id equals id wins, so a
            // later duplicate is never returned. id must not be null, because equals is called on
            // it.
            if (id.equals(item.getAsJsonObject().get("_id").getAsString())) {
                return new Gson().fromJson(item, type);
            }
        }
        return null;
    }
}
