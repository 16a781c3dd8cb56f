package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import com.google.gson.JsonObject;
import io.reactivex.observers.DisposableSingleObserver;
import kotlin.jvm.internal.Intrinsics;

/**
 * ResultObserver
 * <p>
 * Observer class that posts the raw response, or the raw error,
 * to the loading state of the CheckoutViewModel
 * </p>
 */
public final class ResultObserver extends DisposableSingleObserver {
    public final CheckoutViewModel viewModel;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSuccess(Object o) {
        JsonObject response = (JsonObject) o;
        Intrinsics.checkNotNullParameter(response, "t");
        // Both the response and the raw throwable go to loadingState, so observers tell success
        // from failure by type.
        MutableLiveData<Object> loadingState = viewModel.loadingState;
        if (loadingState != null) {
            loadingState.setValue(response);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onError(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "e");
        MutableLiveData<Object> loadingState = viewModel.loadingState;
        if (loadingState != null) {
            // No readable message is built here, unlike the other checkout observers.
            loadingState.setValue(throwable);
        }
    }

    public ResultObserver(CheckoutViewModel checkoutViewModel) {
        this.viewModel = checkoutViewModel;
    }
}
