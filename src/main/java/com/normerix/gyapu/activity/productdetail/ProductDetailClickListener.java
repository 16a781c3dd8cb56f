/*
 * Routes taps on the product page to one action per code, so a single class serves every button.
 * Each view gets its own instance holding its code and the shared ContentDetailActivity. A code
 * outside 0 to 4 matches no case and the tap does nothing.
 */
package com.normerix.gyapu.activity.productdetail;

import android.content.Intent;
import android.view.View;

import com.normerix.gyapu.activity.CartActivity;
import com.normerix.gyapu.activity.ProductReviewsActivity;

import app.util.IntentKeys;

/**
 * Click targets of the product page by code: 0 back, 1 buy now, 2 add to cart, 3 cart, 4 all
 * reviews. Buy now adds to the cart like add to cart, with checkout pending: onCartUpdated opens
 * it once the cart arrives.
 */
public final class ProductDetailClickListener implements View.OnClickListener {
    public final int code;
    public final ContentDetailActivity activity;

    public ProductDetailClickListener(int code, ContentDetailActivity contentDetailActivity) {
        this.code = code;
        this.activity = contentDetailActivity;
    }

    @Override
    public void onClick(View view) {
        switch (this.code) {
            case 0:
                this.activity.finish();
                break;
            case 1:
            case 2:
                // The sheet needs the product, so taps before it has loaded do nothing.
                if (this.activity.productDetail != null && this.activity.cartHelper != null) {
                    // Records which button opened the sheet before showing it: code 1 sets true
                    // and code 2 sets false, so a later add-to-cart tap clears an earlier buy-now.
                    this.activity.setBuyNow(this.code == 1);
                    this.activity.cartHelper.show();
                }
                break;
            case 3:
                this.activity.startActivity(new Intent(this.activity, CartActivity.class));
                break;
            case 4:
                Intent intent = new Intent(this.activity, ProductReviewsActivity.class);
                // Passes the page's productId under IntentKeys.PRODUCT_URL_KEY; if productId is
                // still null, the reviews screen starts with a null extra.
                intent.putExtra(IntentKeys.PRODUCT_URL_KEY, this.activity.productId);
                this.activity.startActivity(intent);
                break;
        }
    }
}
