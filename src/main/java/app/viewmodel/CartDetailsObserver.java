/*
 * The cached copy is written before the LiveData is set, so anything its observers trigger that
 * reads PREF_CART_DETAILS sees this response. An error leaves the cache as it was. The failure
 * becomes a fresh Throwable carrying only getErrorMessage's text, so the original exception type
 * and stack are not passed on.
 */
package app.viewmodel;

import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.normerix.gyapu.model.cart.CartModel;

import app.util.RetrofitClient;
import io.reactivex.observers.DisposableSingleObserver;

/**
 * CartDetailsObserver
 * <p>
 * Caches the fetched cart as PREF_CART_DETAILS, the copy fetchCart(false) reads, and posts it as a
 * CartModel, or the error as a Throwable, to the result state of the CartViewModel
 * </p>
 */
public final class CartDetailsObserver extends DisposableSingleObserver<JsonObject> {
    public final CartViewModel viewModel;

    public CartDetailsObserver(CartViewModel cartViewModel) {
        this.viewModel = cartViewModel;
    }

    @Override
    public void onSuccess(JsonObject response) {
        PreferenceManager.getDefaultSharedPreferences(viewModel.context).edit().putString("PREF_CART_DETAILS", response.toString()).apply();
        viewModel.resultLiveData.setValue(new Gson().fromJson(response, CartModel.class));
    }

    @Override
    public void onError(Throwable throwable) {
        viewModel.resultLiveData.setValue(new Throwable(RetrofitClient.factory.getErrorMessage(throwable, viewModel.context)));
    }
}
