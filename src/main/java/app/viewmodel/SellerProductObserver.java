/*
 * Observer declared without a type argument for RelatedProductViewModel's related-product request.
 * onSuccess casts its value to JsonObject and parses the whole response. Both callbacks post only
 * when sellerProducts is not null. Failures are posted unwrapped: a parse failure posts the
 * Exception itself, and a request failure posts getErrorMessage's text directly instead of a new
 * Throwable.
 */
package app.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import app.util.RetrofitClient;
import com.normerix.gyapu.model.relatedproduct.RelatedProductModel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.observers.DisposableSingleObserver;

import kotlin.jvm.internal.Intrinsics;

/**
 * Receives the related-product response for its view model. sellerProducts gets the parsed model,
 * the parse exception or an error message, so observers must check the type.
 */
public final class SellerProductObserver extends DisposableSingleObserver {
    public final RelatedProductViewModel viewModel;

    @Override
    public void onSuccess(Object value) {
        JsonObject response = (JsonObject) value;
        // checkNotNullParameter throws, naming "t", if the response is null, before any parse is
        // tried.
        Intrinsics.checkNotNullParameter(response, "t");
        try {
            RelatedProductViewModel relatedProductViewModel = this.viewModel;
            // The model is stored on the view model before it is handed on, so relatedProduct
            // keeps the last parsed result.
            relatedProductViewModel.relatedProduct = new Gson().fromJson(response, RelatedProductModel.class);
            MutableLiveData<Object> data = this.viewModel.sellerProducts;
            if (data != null) {
                data.setValue(this.viewModel.relatedProduct);
            }
        } catch (Exception e) {
            // When parsing throws, the assignment above never runs, so relatedProduct keeps its
            // previous value while the exception is posted.
            MutableLiveData<Object> data = this.viewModel.sellerProducts;
            if (data != null) {
                data.setValue(e);
            }
        }
    }

    @Override
    public void onError(Throwable error) {
        Intrinsics.checkNotNullParameter(error, "e");
        RelatedProductViewModel relatedProductViewModel = this.viewModel;
        MutableLiveData<Object> data = relatedProductViewModel.sellerProducts;
        if (data != null) {
            RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;
            Context context = relatedProductViewModel.context;
            // A null context throws here before getErrorMessage is called, so sellerProducts
            // receives nothing for this failure.
            Intrinsics.checkNotNull(context);
            data.setValue(clientFactory.getErrorMessage(error, context));
        }
    }

    public SellerProductObserver(RelatedProductViewModel relatedProductViewModel) {
        this.viewModel = relatedProductViewModel;
    }
}
