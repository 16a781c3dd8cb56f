package app.productdetail.listeners;

import com.normerix.gyapu.activity.productdetail.ContentDetailActivity;
import com.normerix.gyapu.model.productdetail.ProductDetailModel;

import app.helper.AddToCartDialog;
import app.viewmodel.ProductDetailViewModel2;

import kotlin.jvm.internal.Intrinsics;

import w.p.q;

/**
 * On each emitted value, rebinds the page and then refreshes the add-to-cart dialog's variant and
 * price views.
 */
public final class ProductDetailReloadObserver implements q {

    public final ContentDetailActivity activity;

    public ProductDetailReloadObserver(ContentDetailActivity contentDetailActivity) {
        this.activity = contentDetailActivity;
    }

    @Override
    public void a(Object obj) {
        // A non-Integer value throws here before anything is rebound.
        Integer value = (Integer) obj;
        ContentDetailActivity.bindProductDetail(this.activity);
        AddToCartDialog addToCartDialog = this.activity.productCartHelper;
        // Without a dialog, only the page is rebound.
        if (addToCartDialog == null) {
            return;
        }
        ProductDetailViewModel2 productDetailViewModel2 = addToCartDialog.viewModel;
        ProductDetailModel productDetailModel = null;
        // Null when the dialog has no view model.
        addToCartDialog.variant = productDetailViewModel2 != null ? productDetailViewModel2.selectedVariant : null;
        ProductVariantHelper productVariantHelper = addToCartDialog.productVariantHelper;
        if (productVariantHelper != null) {
            productVariantHelper.clear();
        }
        ProductVariantHelper productVariantHelper2 = addToCartDialog.productVariantHelper;
        if (productVariantHelper2 != null) {
            ProductDetailViewModel2 productDetailViewModel22 = addToCartDialog.viewModel;
            if (productDetailViewModel22 != null) {
                productDetailModel = productDetailViewModel22.productDetail;
            }
            // Throws if the helper exists but the view model or its productDetail is missing.
            Intrinsics.checkNotNull(productDetailModel);
            productVariantHelper2.bind(productDetailModel);
        }
        addToCartDialog.updateVariantView();
        addToCartDialog.updatePriceView();
    }
}
