/*
 * Stores the location lists from a start-up request in the default shared preferences as one JSON
 * string, under the key AddressLookup reads them from.
 */
package app.core.ui.viewmodel;

import android.preference.PreferenceManager;

import app.util.AddressLookup;
import app.viewmodel.CartViewModel;

import com.google.gson.JsonObject;

import io.reactivex.observers.DisposableSingleObserver;

/**
 * Keeps the district, area and VDC lists fetched at start-up, so that AddressLookup can name the
 * places of a saved address later. A failed fetch keeps the lists stored before.
 */
public final class StaticItemsObserver extends DisposableSingleObserver<JsonObject> {
    public final CartViewModel viewModel;

    public StaticItemsObserver(CartViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(JsonObject response) {
        // Only the "data" member is kept, serialized again with toString; a response without it
        // leaves the stored string unchanged.
        if (response.has("data")) {
            // apply writes asynchronously, so the call returns before the value reaches disk.
            PreferenceManager.getDefaultSharedPreferences(viewModel.context).edit()
                    .putString(AddressLookup.PREF_STATIC_ITEMS, response.get("data").toString()).apply();
        }
    }

    /**
     * Nothing is shown to the user on failure.
     */
    @Override
    public void onError(Throwable e) {
    }
}
