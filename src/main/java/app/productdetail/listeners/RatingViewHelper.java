/*
 * Collects the views of the product page's rating section, looked up once by id from the activity
 * in the constructor. Only the view references are set here; rating starts at 0 and reviewAdapter
 * at null.
 */
package app.productdetail.listeners;

import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normerix.gyapu.R;
import com.normerix.gyapu.activity.productdetail.ContentDetailActivity;

import app.adapter.ReviewAdapter;
import app.viewmodel.ContentDetailViewModel;

/**
 * The rating and review preview section of the product page.
 */
public final class RatingViewHelper {
    public final ContentDetailActivity activity;
    /**
     * The section's rating value, which stays 0 until something assigns it.
     */
    public float rating;
    public TextView tvRating;
    public RatingBar ratingBar;
    public TextView emptyView;
    public TextView countView;
    public RecyclerView reviewRecycler;
    /**
     * Not set by the constructor; null until an adapter is assigned.
     */
    public ReviewAdapter reviewAdapter;

    public RatingViewHelper(ContentDetailViewModel viewModel, ContentDetailActivity contentDetailActivity) {
        this.activity = contentDetailActivity;
        this.tvRating = contentDetailActivity.findViewById(R.id.tv_productdetail_rating);
        this.ratingBar = contentDetailActivity.findViewById(R.id.ratingbar_productdetail_reviews);
        this.emptyView = contentDetailActivity.findViewById(R.id.tv_productdetail_no_reviews);
        this.countView = contentDetailActivity.findViewById(R.id.tv_productdetail_reviews_count);
        this.reviewRecycler = contentDetailActivity.findViewById(R.id.rv_productdetail_reviews);
    }
}
