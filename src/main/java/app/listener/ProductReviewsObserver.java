/*
 * Fills the product reviews screen and keeps the parsed ProductReviewModel and the ReviewAdapter
 * on ProductReviewsActivity, so later pages can be merged into them. Every value first hides the
 * loading indicator, and only a Long shows it again. The first load parses JSON with Gson, then
 * shows an empty-state message, rebinds an existing adapter, or creates the adapter and attaches
 * it to rvReviews with a vertical LinearLayoutManager. Later pages copy page, size and msg into
 * the stored model and append their data to it.
 */
package app.listener;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normerix.gyapu.R;
import com.normerix.gyapu.activity.ProductReviewsActivity;
import com.normerix.gyapu.model.productreview.Datum;
import com.normerix.gyapu.model.productreview.ProductReviewModel;

import java.util.List;

import app.adapter.ReviewAdapter;
import app.ui.common.ErrorViewHelper;
import app.ui.common.LoadingIndicator;
import app.util.ReviewListMode;
import androidx.lifecycle.Observer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles review loading: a Long shows the indicator, a JsonObject is the first load, a
 * ProductReviewModel is a later page and a Throwable shows the error.
 */
public final class ProductReviewsObserver implements Observer<Object> {

   public final ProductReviewsActivity productReviewsActivity;

   public ProductReviewsObserver(ProductReviewsActivity productReviewsActivity) {
      this.productReviewsActivity = productReviewsActivity;
   }

   @Override
   public void onChanged(Object t) {
      LoadingIndicator loadingIndicator = productReviewsActivity.loadingIndicator;
      if (loadingIndicator != null) {
         loadingIndicator.hide();
      }
      if (t instanceof Long) {
         LoadingIndicator indicator = productReviewsActivity.loadingIndicator;
         if (indicator != null) {
            indicator.show();
         }
      } else if (t instanceof JsonObject) {
         ProductReviewsActivity productReviewsActivity = this.productReviewsActivity;
         JsonObject jsonObject = (JsonObject) t;
         // This is null only if the constructor received null, and throw null then raises a
         // NullPointerException.
         if (productReviewsActivity == null) {
            throw null;
         }
         // Any exception from parsing or binding is caught, printed and shown in the error view if
         // one exists, so a bad reply does not end the screen.
         try {
            Gson gson = new Gson();
            // The parsed model replaces any earlier one, so a repeated first-load reply drops the
            // pages appended before it.
            productReviewsActivity.reviewModel = gson.fromJson(jsonObject, ProductReviewModel.class);
            ProductReviewModel loadedModel = productReviewsActivity.reviewModel;
            List<Datum> reviews;
            int size;
            // A null model or a null data list counts as zero reviews.
            if (loadedModel != null && (reviews = loadedModel.getData()) != null) {
               size = reviews.size();
            } else {
               size = 0;
            }
            // Zero reviews show the no-review message with the review icon instead of a list, and
            // the adapter is left unchanged.
            if (size == 0) {
               ErrorViewHelper errorViewHelper = productReviewsActivity.errorViewHelper;
               if (errorViewHelper != null) {
                  String string = productReviewsActivity.getString(R.string.no_review_available);
                  Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.no_review_available)");
                  errorViewHelper.showMessage(string, R.drawable.ic_review);
               }
            } else if (productReviewsActivity.adapter != null) {
               ReviewAdapter productReviewAdapter = productReviewsActivity.adapter;
               if (productReviewAdapter != null) {
                  ProductReviewModel productReviewModel = productReviewsActivity.reviewModel;
                  Intrinsics.checkNotNull(productReviewModel);
                  Intrinsics.checkNotNullParameter(productReviewModel, "data");
                  productReviewAdapter.productReview = productReviewModel;
                  productReviewAdapter.notifyDataSetChanged();
               }
            } else {
               // hostActivity and reviewModel must be non-null here. checkNotNull throws
               // otherwise, and the handler below catches that exception.
               Activity activity = productReviewsActivity.hostActivity;
               Intrinsics.checkNotNull(activity);
               ProductReviewModel productReviewModel = productReviewsActivity.reviewModel;
               Intrinsics.checkNotNull(productReviewModel);

               // The adapter is created in List mode, with the activity as its last argument.
               ReviewListMode listType = ReviewListMode.List;
               productReviewsActivity.adapter = new ReviewAdapter(activity, productReviewModel, listType, productReviewsActivity);
               RecyclerView recyclerView = productReviewsActivity.rvReviews;
               if (recyclerView != null) {
                  Activity hostActivity = productReviewsActivity.hostActivity;
                  Intrinsics.checkNotNull(hostActivity);
                  LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false);
                  recyclerView.setLayoutManager(layoutManager);
                  recyclerView.setAdapter(productReviewsActivity.adapter);
               } else {
                  // Without rvReviews this throws Kotlin's uninitialized-property exception, which
                  // the handler below catches; by then the new adapter is already stored on the
                  // activity.
                  Intrinsics.throwUninitializedPropertyAccessException("rvReviews");
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
            ErrorViewHelper errorViewHelper = productReviewsActivity.errorViewHelper;
            if (errorViewHelper != null) {
               ErrorViewHelper.showError(errorViewHelper, e, 0, 2);
            }
         }

      } else if (t instanceof ProductReviewModel) {
         // Page metadata is copied first so the stored model tracks the latest page. With no
         // stored model, these steps and the append are all skipped.
         ProductReviewModel productReviewModel = productReviewsActivity.reviewModel;
         if (productReviewModel != null) {
            productReviewModel.setPage(((ProductReviewModel) t).getPage());
         }
         productReviewModel = productReviewsActivity.reviewModel;
         if (productReviewModel != null) {
            productReviewModel.setSize(((ProductReviewModel) t).getSize());
         }
         productReviewModel = productReviewsActivity.reviewModel;
         if (productReviewModel != null) {
            productReviewModel.setMsg(((ProductReviewModel) t).getMsg());
         }
         ProductReviewModel reviewModel = productReviewsActivity.reviewModel;
         if (reviewModel != null) {
            List<Datum> data = reviewModel.getData();
            if (data != null) {
               List<Datum> newReviews = ((ProductReviewModel) t).getData();
               // Once the stored list exists, the new page's data must be non-null, or this check
               // throws.
               Intrinsics.checkNotNullExpressionValue(newReviews, "t?.data");
               data.addAll(newReviews);
            }
         }
         // Without an adapter, for example after a first load with no reviews, the merged data is
         // not displayed.
         ReviewAdapter productReviewAdapter = productReviewsActivity.adapter;
         if (productReviewAdapter != null) {
            ProductReviewModel updatedModel = productReviewsActivity.reviewModel;
            Intrinsics.checkNotNull(updatedModel);
            Intrinsics.checkNotNullParameter(updatedModel, "data");
            productReviewAdapter.productReview = updatedModel;
            productReviewAdapter.notifyDataSetChanged();
         }
      } else if (t instanceof Throwable) {
         // Errors leave the stored model and the adapter untouched; only the error view changes.
         ErrorViewHelper errorViewHelper = productReviewsActivity.errorViewHelper;
         if (errorViewHelper != null) {
            ErrorViewHelper.showError(errorViewHelper, (Throwable) t, 0, 2);
         }
      }
   }
}
