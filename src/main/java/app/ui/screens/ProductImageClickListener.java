package app.ui.screens;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.normerix.gyapu.activity.ProductByCategoryDetailActivity;
import com.normerix.gyapu.activity.productdetail.ContentDetailActivity;
import app.util.IntentKeys;

import kotlin.jvm.internal.Intrinsics;

/** Click listener for product image navigation. */
public final class ProductImageClickListener implements View.OnClickListener {
    public final ProductDetailSubscriber owner;

    public ProductImageClickListener(ProductDetailSubscriber productDetailSubscriber) {
        this.owner = productDetailSubscriber;
    }

    /**
     * Saves the payment method name first, then opens either one product or a category listing.
     */
    @Override
    public final void onClick(View view) {
        Context context = owner.owner.getContext();
        SharedPreferences sharedPreferences = context != null ? context.getSharedPreferences("kotlinsharedpreference", Context.MODE_PRIVATE) : null;
        Intrinsics.checkNotNull(sharedPreferences);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "sharedPreferences!!.edit()");
        // Stored under "method_name" in the private preferences file before the next screen
        // starts.
        editor.putString("method_name", owner.owner.paymentMethodName);
        editor.apply();
        editor.commit();

        Intent intent;
        Integer productCount = owner.owner.productCount;
        // productCount holds the number of product ids from the home response. Exactly 1 opens that
        // product by its url key; null or any other count opens the category given by categorySlug.
        if (productCount != null && productCount.intValue() == 1) {
            Context intentContext = owner.owner.getContext();
            Intrinsics.checkNotNull(intentContext);
            intent = new Intent(intentContext, ContentDetailActivity.class);
            intent.putExtra(IntentKeys.PRODUCT_URL_KEY, owner.owner.productUrlKey);
        } else {
            Context intentContext = owner.owner.getContext();
            intent = new Intent(intentContext, ProductByCategoryDetailActivity.class);
            intent.putExtra(IntentKeys.CATEGORY_SLUG, owner.owner.categorySlug);
        }
        owner.owner.startActivity(intent);
    }
}
