/*
 * Parses each category product response into ProductDetailByCategoryModel with a new Gson, then
 * posts the result to the view model's contentItem. The page field decides whether the whole model
 * or only its data part is posted. The observer of contentItem therefore has to tell a whole
 * model, a data part and a Throwable apart by type. setValue requires the main thread, so the
 * Single must be observed there.
 */
package com.shop.core.viewmodel;

import app.util.RetrofitClient;
import app.viewmodel.ProductDetailViewModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.normerix.gyapu.model.productbycategorymodel.ProductDetailByCategoryModel;

import io.reactivex.observers.DisposableSingleObserver;

/**
 * Hands a category product response to contentItem: the whole model for a first page, only its
 * products for a later page (page above 0). A failed request posts the error as a Throwable.
 */
public final class ProductDetailResponseListener extends DisposableSingleObserver<JsonObject> {
    public final ProductDetailViewModel viewModel;
    public final int page;

    /**
     * Page -1 counts as a first load, so the whole model is posted.
     */
    public ProductDetailResponseListener(ProductDetailViewModel viewModel) {
        this(viewModel, -1);
    }

    public ProductDetailResponseListener(ProductDetailViewModel viewModel, int page) {
        this.viewModel = viewModel;
        this.page = page;
    }

    @Override
    public void onSuccess(JsonObject response) {
        ProductDetailByCategoryModel model = new Gson().fromJson(response, ProductDetailByCategoryModel.class);
        // For example, page 0 or -1 posts the whole model, while page 2 posts only
        // model.getData().
        this.viewModel.contentItem.setValue(this.page > 0 ? model.getData() : model);
    }

    @Override
    public void onError(Throwable e) {
        // Uses the Application as the context for wrapError, so no activity reference is kept.
        this.viewModel.contentItem.setValue(RetrofitClient.factory.wrapError(e, this.viewModel.getApplication()));
    }
}
