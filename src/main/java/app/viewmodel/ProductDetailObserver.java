/*
 * Handles a product-detail response for a ContentDetailViewModel. On success it parses the JSON
 * with Gson into a ProductDetailModel, stores the model and its product id on the view model, and
 * hands the model to publishDetail. On any failure it posts a Throwable carrying a readable
 * message to detailResult.
 */
package app.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import app.util.RetrofitClient;
import com.normerix.gyapu.model.productdetail.Data;
import com.normerix.gyapu.model.productdetail.ProductDetailModel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.observers.DisposableSingleObserver;

import kotlin.jvm.internal.Intrinsics;

public final class ProductDetailObserver extends DisposableSingleObserver {
    public final ContentDetailViewModel viewModel;

    public ProductDetailObserver(ContentDetailViewModel contentDetailViewModel) {
        this.viewModel = contentDetailViewModel;
    }

    @Override
    public void onSuccess(Object value) {
        String id;
        JsonObject response = (JsonObject) value;
        Intrinsics.checkNotNullParameter(response, "t");
        try {
            ContentDetailViewModel contentDetailViewModel = this.viewModel;
            // If fromJson throws, productDetail keeps its earlier value and productId is not
            // updated.
            contentDetailViewModel.productDetail = new Gson().fromJson(response, ProductDetailModel.class);
            ContentDetailViewModel detailViewModel = this.viewModel;
            ProductDetailModel productDetailModel = contentDetailViewModel.productDetail;
            Data data;
            // productId becomes null when the parsed model or its data section is null.
            if (productDetailModel == null || (data = productDetailModel.getData()) == null) {
                id = null;
            } else {
                id = data.getId();
            }
            detailViewModel.productId = id;
            ContentDetailViewModel.publishDetail(this.viewModel, contentDetailViewModel.productDetail);
        } catch (Exception e) {
            MutableLiveData<Object> result = this.viewModel.detailResult;
            if (result != null) {
                RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;
                Context context = this.viewModel.context;
                Intrinsics.checkNotNull(context);
                // The message is wrapped in a new Throwable, so observers get the text but not the
                // original exception as its cause.
                result.setValue(new Throwable(clientFactory.getErrorMessage(e, context)));
            }
        }
    }

    @Override
    public void onError(Throwable error) {
        Intrinsics.checkNotNullParameter(error, "e");
        MutableLiveData<Object> result = this.viewModel.detailResult;
        if (result != null) {
            RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;
            Context context = this.viewModel.context;
            Intrinsics.checkNotNull(context);
            // Request errors take the same route as parse failures, so detailResult observers see
            // a single error shape.
            result.setValue(new Throwable(clientFactory.getErrorMessage(error, context)));
        }
    }
}
