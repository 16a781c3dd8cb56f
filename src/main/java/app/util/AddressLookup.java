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
 * is not there gives null.
 */
public final class AddressLookup {
    public static final String PREF_STATIC_ITEMS = "PREF_STATIC_ITEMS";

    private final JsonObject lists;

    public AddressLookup(Context context) {
        String stored = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_STATIC_ITEMS, "");
        lists = stored == null || stored.isEmpty() ? new JsonObject() : JsonParser.parseString(stored).getAsJsonObject();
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

    private <T> T find(String list, String id, Class<T> type) {
        if (!lists.has(list)) {
            return null;
        }
        JsonArray items = lists.getAsJsonArray(list);
        for (JsonElement item : items) {
            if (id.equals(item.getAsJsonObject().get("_id").getAsString())) {
                return new Gson().fromJson(item, type);
            }
        }
        return null;
    }
}
