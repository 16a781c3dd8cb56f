/*
 * Reads and saves the user's billing and shipping addresses through BillingInfoWebService, using
 * the auth token from the default SharedPreferences. Each operation reports through its own
 * LiveData: a marker value first, then the parsed result or wrapError's value. Requests run on the
 * io scheduler and deliver on the main thread, where setValue is allowed. saveAddress chains
 * create or update, an optional set-default call and toCheckoutAddress.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.normerix.gyapu.model.billing.UserBillingModel;
import com.normerix.gyapu.repository.RepositoryInterface;

import app.util.IntentKeys;
import app.util.RetrofitClient;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

/**
 * ViewModel for the saved shipping and billing addresses of the signed-in user.
 */
public final class AddressViewModel extends AndroidViewModel {
    public Context context;
    public MutableLiveData<Object> addressState = new MutableLiveData<>();
    /** Of a delete: -11111111011L when it starts, then the server's message or a Throwable. */
    public MutableLiveData<Object> deleteResult = new MutableLiveData<>();
    /** Of a save: -11111111011L when it starts, then the cart's address detail or a Throwable. */
    public MutableLiveData<Object> createResult = new MutableLiveData<>();
    /** The place lists of the address form (district, municipality, area): a List of names, or an Integer to select. */
    public MutableLiveData<Object> stateItems = new MutableLiveData<>();
    public MutableLiveData<Object> cityItems = new MutableLiveData<>();
    public MutableLiveData<Object> areaItems = new MutableLiveData<>();
    /**
     * Built once in the constructor against the shop's API base path.
     */
    public RepositoryInterface.BillingInfoWebService service;

    public AddressViewModel(Application application) {
        super(application);
        // The Application serves as the context for preference reads and wrapError.
        this.context = application;
        this.service = RetrofitClient.getClient("https://www.shop.example/api/").create(RepositoryInterface.BillingInfoWebService.class);
    }

    /**
     * Posts the saved addresses as a UserBillingModel, or a Throwable. A guest has none, so
     * -23456789011L is posted instead of a request; -11111111011L marks a started request when
     * showLoading is true. A null url asks for the first page.
     */
    public final void fetchAddresses(String url, Boolean showLoading) {
        String auth = PreferenceManager.getDefaultSharedPreferences(context).getString("auth", "");
        // Nothing is requested for a missing or empty token, so a guest never sees the loading
        // marker here.
        if (auth == null || auth.length() == 0) {
            addressState.setValue(-23456789011L);
            return;
        }
        // A null showLoading counts as false.
        if (Boolean.TRUE.equals(showLoading)) {
            addressState.setValue(IntentKeys.LOADING);
        }
        // A null url falls back to the billingshipping path; a non-null url replaces that path as
        // given.
        service.getBillingAddressInfo(auth, url != null ? url : "billingshipping")
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject response) {
                        addressState.setValue(new Gson().fromJson(response, UserBillingModel.class));
                    }

                    @Override
                    public void onError(Throwable e) {
                        addressState.setValue(RetrofitClient.factory.wrapError(e, context));
                    }
                });
    }

    /** fetchAddresses with its default-argument mask: bit 1 leaves out the url (first page), bit 2 showLoading (true). */
    public static void loadAddresses(AddressViewModel viewModel, String url, Boolean showLoading, int mask) {
        // Example: mask 3 fetches billingshipping and posts the loading marker, while mask 1 with
        // showLoading false fetches the first page without the marker.
        viewModel.fetchAddresses((mask & 1) != 0 ? null : url, (mask & 2) != 0 ? Boolean.TRUE : showLoading);
    }

    /**
     * A saved address in the form the cart keeps and sends: its places by id, its id also as add_id.
     */
    public static JsonObject toCheckoutAddress(JsonObject address) {
        // deepCopy leaves the caller's object untouched.
        JsonObject flat = address.deepCopy();
        for (String place : new String[]{"district", "city", "area"}) {
            JsonElement value = flat.get(place);
            // Only places held as objects are replaced by their _id. Example:
            // {"district":{"_id":"d1"}} becomes "district":"d1". A place already given as a string
            // stays as it is, and an object without _id becomes "".
            if (value != null && value.isJsonObject()) {
                JsonElement id = value.getAsJsonObject().get("_id");
                flat.addProperty(place, id == null ? "" : id.getAsString());
            }
        }
        if (flat.has("_id")) {
            flat.add("add_id", flat.get("_id"));
        }
        return flat;
    }

    /**
     * Saves the address (places by id) to the address book, as a new one when editId is null, and as
     * the default when makeDefault is set; then posts the cart's address detail with it under key. A
     * guest has no address book: the address goes into the detail as it is.
     */
    public final void saveAddress(String editId, JsonObject address, boolean makeDefault, JsonObject detail, String key) {
        // The loading marker goes out first, for guests too, so observers always see it before the
        // result.
        createResult.setValue(IntentKeys.LOADING);
        String auth = PreferenceManager.getDefaultSharedPreferences(context).getString("auth", "");
        if (auth == null || auth.length() == 0) {
            // The cart tells a separate billing address from the shipping one by add_id.
            address.addProperty("add_id", "guest-" + UUID.randomUUID());
            // detail is changed in place and then posted, so the caller's own object carries the
            // new address as well.
            detail.add(key, address);
            createResult.setValue(detail);
            return;
        }
        // editId picks the call: null creates an address, and any other value updates
        // billingshipping/<editId>.
        Single<JsonObject> request = editId == null ? service.createBillingAddressInfo(auth, address)
                : service.updateBillingAddressInfo(auth, "billingshipping/" + editId, address);
        if (makeDefault) {
            // Skips the extra request when the saved address already came back as default.
            // Otherwise it calls the default endpoint for that _id and, once that succeeds,
            // continues with the save's response instead of the default call's answer. A failure
            // of either call reaches onError.
            request = request.flatMap(response -> response.getAsJsonObject("data").get("is_default").getAsBoolean() ? Single.just(response)
                    : service.setDefaultBillingAddress(auth, "billingshipping/" + response.getAsJsonObject("data").get("_id").getAsString() + "/default")
                            .map(answer -> response));
        }
        request.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject response) {
                        // The saved address under data is flattened, so its places are ids and
                        // add_id is set.
                        detail.add(key, toCheckoutAddress(response.getAsJsonObject("data")));
                        createResult.setValue(detail);
                    }

                    @Override
                    public void onError(Throwable e) {
                        createResult.setValue(RetrofitClient.factory.wrapError(e, context));
                    }
                });
    }
}
