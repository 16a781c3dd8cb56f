/*
 * Reacts to a reload signal by refreshing the product detail view. When an add-to-cart dialog
 * exists, it also rebuilds the dialog's variant selection from the dialog's view model, then
 * redraws the dialog's variant and price views in that order.
 */
package app.productdetail.listeners;

import com.normerix.gyapu.activity.productdetail.ContentDetailActivity;
import com.normerix.gyapu.model.productdetail.ProductDetailModel;

import app.dialog.AddToCartDialog;
import app.viewmodel.ContentDetailViewModel;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Observer;

public final class ProductDetailReloadObserver implements Observer {

    public final ContentDetailActivity activity;

    public ProductDetailReloadObserver(ContentDetailActivity contentDetailActivity) {
        this.activity = contentDetailActivity;
    }

    @Override
    public void onChanged(Object result) {
        // The emitted value must be an Integer or null, or this cast throws.
        Integer value = (Integer) result;
        this.activity.showProductDetail();
        AddToCartDialog addToCartDialog = this.activity.cartHelper;
        if (addToCartDialog == null) {
            return;
        }
        ContentDetailViewModel selectionViewModel = addToCartDialog.viewModel;
        ProductDetailModel productDetailModel = null;
        // The dialog's selected variant is taken from its view model, or set to null when the
        // dialog has no view model.
        addToCartDialog.selectedVariant = selectionViewModel != null ? selectionViewModel.selectedVariant : null;
        ProductVariantHelper productVariantHelper = addToCartDialog.productVariantHelper;
        if (productVariantHelper != null) {
            productVariantHelper.clear();
        }
        // The helper is cleared and then rebound. checkNotNull throws when the helper exists but
        // the view model or its productDetail is missing.
        ProductVariantHelper variantHelper = addToCartDialog.productVariantHelper;
        if (variantHelper != null) {
            ContentDetailViewModel detailViewModel = addToCartDialog.viewModel;
            if (detailViewModel != null) {
                productDetailModel = detailViewModel.productDetail;
            }
            Intrinsics.checkNotNull(productDetailModel);
            variantHelper.bind(productDetailModel);
        }
        addToCartDialog.updateVariantView();
        addToCartDialog.updatePriceView();
    }
}
