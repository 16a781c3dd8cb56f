/*
 * Forwards a reply to CheckoutViewModel.errorState: the raw JsonObject on success, or the result
 * of RetrofitClient.factory.wrapError on failure.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import com.google.gson.JsonObject;
import io.reactivex.observers.DisposableSingleObserver;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import app.util.RetrofitClient;

/**
 * CartObserver
 * <p>
 * Observer class that posts the raw response, or the wrapped error,
 * to the error state of the CheckoutViewModel
 * </p>
 */
public final class CartObserver extends DisposableSingleObserver {
    /**
     * The view model whose errorState and context this observer uses.
     */
    public final CheckoutViewModel viewModel;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSuccess(Object o) {
        JsonObject response = (JsonObject) o;
        Intrinsics.checkNotNullParameter(response, "t");
        MutableLiveData<Object> errorState = viewModel.errorState;
        if (errorState != null) {
            // Success also lands on errorState, so its observers tell the two cases apart by the
            // value's type.
            errorState.setValue(response);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onError(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "e");
        CheckoutViewModel checkoutViewModel = this.viewModel;
        MutableLiveData<Object> errorState = checkoutViewModel.errorState;
        if (errorState != null) {
            RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;
            Context context = checkoutViewModel.context;
            Intrinsics.checkNotNull(context);
            // The view model's context must be set, or checkNotNull throws here.
            errorState.setValue(clientFactory.wrapError(throwable, context));
        }
    }

    public CartObserver(CheckoutViewModel checkoutViewModel) {
        this.viewModel = checkoutViewModel;
    }
}
