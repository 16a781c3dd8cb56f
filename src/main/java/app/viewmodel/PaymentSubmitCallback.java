/*
 * Subscribed to the payment submit request of PaymentViewModel. On success it first stores the
 * response JSON text in the default shared preferences and only then posts the raw JsonObject.
 * Anything that reads pref_checkout_response when the observer fires therefore sees the new copy.
 */
package app.viewmodel;

import android.preference.PreferenceManager;

import com.google.gson.JsonObject;

import app.util.RetrofitClient;
import io.reactivex.observers.DisposableSingleObserver;

/**
 * PaymentSubmitCallback
 * <p>
 * Keeps the cart returned for the chosen payment method as pref_checkout_response, the copy the
 * review step shows, and posts the response, or the wrapped error, to the payment status state of
 * the PaymentViewModel
 * </p>
 */
public final class PaymentSubmitCallback extends DisposableSingleObserver<JsonObject> {
    public final PaymentViewModel viewModel;

    public PaymentSubmitCallback(PaymentViewModel paymentViewModel) {
        this.viewModel = paymentViewModel;
    }

    @Override
    public void onSuccess(JsonObject response) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so reads made later in this process already see the value.
        PreferenceManager.getDefaultSharedPreferences(viewModel.context).edit().putString("pref_checkout_response", response.toString()).apply();
        viewModel.paymentStatusLiveData.setValue(response);
    }

    @Override
    public void onError(Throwable throwable) {
        viewModel.paymentStatusLiveData.setValue(RetrofitClient.factory.wrapError(throwable, viewModel.context));
    }
}
