/*
 * Subscribed to the payment options request of PaymentViewModel. paymentOptionsLiveData receives
 * either a PaymentOptionModel or whatever wrapError returns, so its observer tells them apart by
 * type.
 */
package app.viewmodel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.normerix.gyapu.model.paymentoption.PaymentOptionModel;

import app.util.RetrofitClient;
import io.reactivex.observers.DisposableSingleObserver;

/**
 * PaymentOptionsCallback
 * <p>
 * Posts the offered payment options as a PaymentOptionModel, or the wrapped error, to the
 * payment options state of the PaymentViewModel
 * </p>
 */
public final class PaymentOptionsCallback extends DisposableSingleObserver<JsonObject> {
    public final PaymentViewModel viewModel;

    public PaymentOptionsCallback(PaymentViewModel paymentViewModel) {
        this.viewModel = paymentViewModel;
    }

    @Override
    public void onSuccess(JsonObject response) {
        // The whole response object is mapped, not a nested data field. An exception thrown while
        // parsing is not caught in this method.
        viewModel.paymentOptionsLiveData.setValue(new Gson().fromJson(response, PaymentOptionModel.class));
    }

    @Override
    public void onError(Throwable throwable) {
        viewModel.paymentOptionsLiveData.setValue(RetrofitClient.factory.wrapError(throwable, viewModel.context));
    }
}
