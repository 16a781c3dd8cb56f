/*
 * Parses a related-product reply with Gson into a RelatedProductModel, keeps it on
 * RelatedProductViewModel.relatedProduct and posts it to relatedProducts. Failures go to the same
 * LiveData, so observers may receive a model, an Exception or a String.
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
 * RelatedProductObserver
 * <p>
 * Observer class for handling the result of Related product API call
 * Receives the data from the API and broadcast it to the Related Product Activity
 * </p>
 */
public final class RelatedProductObserver extends DisposableSingleObserver {
    /**
     * The view model whose relatedProduct, relatedProducts and context the callbacks use.
     */
    public final RelatedProductViewModel viewModel;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSuccess(Object o) {
        JsonObject response = (JsonObject) o;
        Intrinsics.checkNotNullParameter(response, "t");
        try {
            // The model is kept on the view model before posting, so it stays readable after the
            // LiveData value changes.
            viewModel.relatedProduct = new Gson().fromJson(response, RelatedProductModel.class);
            MutableLiveData<Object> relatedProducts = viewModel.relatedProducts;
            if (relatedProducts != null) {
                relatedProducts.setValue(viewModel.relatedProduct);
            }
        } catch (Exception e) {
            // A parse failure posts the exception object itself, and relatedProduct keeps its
            // previous value because the assignment never happened.
            MutableLiveData<Object> relatedProducts = viewModel.relatedProducts;
            if (relatedProducts != null) {
                relatedProducts.setValue(e);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onError(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "e");
        RelatedProductViewModel relatedProductViewModel = this.viewModel;
        MutableLiveData<Object> relatedProducts = relatedProductViewModel.relatedProducts;
        if (relatedProducts != null) {
            RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;
            Context context = relatedProductViewModel.context;
            Intrinsics.checkNotNull(context);
            // Request errors are posted as the plain message String from getErrorMessage, not
            // wrapped in a Throwable.
            relatedProducts.setValue(clientFactory.getErrorMessage(throwable, context));
        }
    }

    public RelatedProductObserver(RelatedProductViewModel relatedProductViewModel) {
        this.viewModel = relatedProductViewModel;
    }
}
