/*
 * Renders product review results into the activity's rating section. A JSON object is parsed with
 * Gson into a review model, and then either the empty-state text is shown or the count label and
 * review list are updated. Loading markers, errors and any other values are ignored. It works
 * through the activity's ratingViewHelper, which must be set before a JSON result arrives, and it
 * reuses one review adapter across results.
 */
package app.productdetail.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normerix.gyapu.R;
import com.normerix.gyapu.activity.productdetail.ContentDetailActivity;
import com.normerix.gyapu.model.productreview.Datum;
import com.normerix.gyapu.model.productreview.ProductReviewModel;

import app.adapter.ReviewAdapter;
import app.util.ReviewListMode;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Observer;

public final class ProductReviewObserver implements Observer<Object> {

    public final ContentDetailActivity activity;

    public ProductReviewObserver(ContentDetailActivity contentDetailActivity) {
        this.activity = contentDetailActivity;
    }

    @Override
    public void onChanged(Object result) {
        if (!(result instanceof Long)) {
            if (!(result instanceof JsonObject)) {
                if (result instanceof Throwable) {
                    return;
                }
                return;
            }
            RatingViewHelper ratingViewHelper = this.activity.ratingViewHelper;
            if (ratingViewHelper == null) {
                // A missing helper is treated as an uninitialized property and throws, rather than
                // skipping the update.
                Intrinsics.throwUninitializedPropertyAccessException("ratingViewHelper");
                throw null;
            }
            JsonObject reviewData = (JsonObject) result;
            ProductReviewModel productReviewModel = new Gson().fromJson(reviewData, ProductReviewModel.class);
            int totalCount = 0;
            List<Datum> data;
            int size;
            // A null model or a null data list counts as zero reviews.
            if (productReviewModel != null && (data = productReviewModel.getData()) != null) {
                size = data.size();
            } else {
                size = 0;
            }
            // With no reviews, only the empty text is made visible. The count label keeps whatever
            // it showed before.
            if (size == 0) {
                TextView textView = ratingViewHelper.emptyView;
                if (textView != null) {
                    textView.setVisibility(View.VISIBLE);
                }
            } else {
                if (productReviewModel != null) {
                    Integer totaldata = productReviewModel.getTotaldata();
                    if (totaldata != null) {
                        totalCount = totaldata;
                    }
                }
                // The count comes from totaldata, not from the list size. A page of 10 items with
                // totaldata 37 shows the reviews string followed by (37). A missing or zero total
                // leaves the label unchanged.
                if (totalCount > 0) {
                    TextView countView = ratingViewHelper.countView;
                    if (countView != null) {
                        countView.setText(ratingViewHelper.activity.getString(R.string.reviews) + " (" + totalCount + ')');
                    }
                }
                TextView emptyView = ratingViewHelper.emptyView;
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
                // The adapter is created only once, and later results replace the data it
                // was given.
                if (ratingViewHelper.reviewAdapter == null) {
                    ContentDetailActivity contentDetailActivity = ratingViewHelper.activity;
                    ratingViewHelper.reviewAdapter = new ReviewAdapter(contentDetailActivity, productReviewModel, ReviewListMode.Briefing, null);
                    RecyclerView recyclerView = ratingViewHelper.reviewRecycler;
                    if (recyclerView != null) {
                        recyclerView.setLayoutManager(new LinearLayoutManager(contentDetailActivity));
                        recyclerView.setAdapter(ratingViewHelper.reviewAdapter);
                    }
                } else {
                    // The existing adapter gets the new model and a full refresh rather than
                    // per-item change notifications.
                    ratingViewHelper.reviewAdapter.productReview = productReviewModel;
                    ratingViewHelper.reviewAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
