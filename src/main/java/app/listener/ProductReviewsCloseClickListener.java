/*
 * Click handler that closes the product reviews screen by calling finish() on the activity given
 * to its constructor. It keeps no other state.
 */
package app.listener;

import android.view.View;

import com.normerix.gyapu.activity.ProductReviewsActivity;

public final class ProductReviewsCloseClickListener implements View.OnClickListener {

   public final ProductReviewsActivity productReviewsActivity;

   public ProductReviewsCloseClickListener(ProductReviewsActivity productReviewsActivity) {
      this.productReviewsActivity = productReviewsActivity;
   }

   @Override
   public final void onClick(View it) {
      this.productReviewsActivity.finish();
   }
}
