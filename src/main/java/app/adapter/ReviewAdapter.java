/*
 * Shows product reviews either as a full list ending in a loader footer or as a short preview,
 * depending on the mode given at construction. In List mode, getItemCount adds one footer slot
 * after a non-empty set and getItemViewType marks that last slot as the footer. In any other mode,
 * at most four reviews are shown and no footer exists. onBindViewHolder fills each review row with
 * an HTML by-line built from the reviewer name and formatted date, the review text and the star
 * rating. The footer is passed to the load-more check together with the model and listener.
 */
package app.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normerix.gyapu.R;
import com.normerix.gyapu.model.productreview.Datum;
import com.normerix.gyapu.model.productreview.ProductReviewModel;
import com.normerix.gyapu.model.productreview.UserId;

import app.ui.adapter.LoaderViewHolder;
import app.listener.ItemListener;
import app.util.AppConstants;
import app.util.ImageUrls;
import app.util.ReviewListMode;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Type codes compared in onCreateViewHolder; any value other than reviewViewType gets the
     * loader footer layout.
     */
    public final int footerViewType = 2;
    public Context context;
    public ItemListener listener;
    public ReviewListMode mode;
    public ProductReviewModel productReview;
    public final int reviewViewType = 1;

    @Override
    public int getItemCount() {
        List<Datum> data;
        ProductReviewModel productReviewModel = this.productReview;
        // A missing model or data list counts as zero reviews.
        int size = (productReviewModel == null || (data = productReviewModel.getData()) == null) ? 0 : data.size();
        if (this.mode == ReviewListMode.List) {
            // Example: 7 reviews in List mode give 8 items, the eighth being the footer; 0 reviews
            // give 0, so no footer stands alone.
            return size == 0 ? size : size + 1;
        }
        // Preview modes cap the rows at four: 3 reviews give 3, while 5 or 12 give 4.
        return size < 5 ? size : 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Outside List mode every row is a review, since getItemCount added no footer slot there.
        return this.mode == ReviewListMode.List ? position + 1 == getItemCount() ? this.footerViewType : this.reviewViewType : this.reviewViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof ReviewViewHolder) {
            ProductReviewModel productReviewModel = this.productReview;
            Integer rating = null;
            List<Datum> list;
            // The position indexes the data list directly, because the footer, when present, sits
            // after the last review.
            Datum datum = (productReviewModel == null || (list = productReviewModel.getData()) == null) ? null : list.get(position);
            ImageUrls.ImageUrlBuilder builder = ImageUrls.builder;
            String addedAt;
            if (datum == null || (addedAt = datum.getAddedAt()) == null) {
                addedAt = "";
            }
            // A missing date is passed on as an empty string rather than null.
            String formattedDate = ImageUrls.ImageUrlBuilder.formatDate(builder, addedAt, null, AppConstants.DISPLAY_DATE_FORMAT, true, 2);
            String reviewerName;
            // A review without a user object is credited to the anonymous string resource.
            if ((datum != null ? datum.getUserId() : null) != null) {
                UserId userId;
                reviewerName = datum != null ? (userId = datum.getUserId()) != null ? userId.getName() : null : null;
            } else {
                reviewerName = this.context.getString(R.string.anonymous);
            }
            // The name sits inside a bold tag so that the HTML parse below renders it bold: name N
            // and date D give By <b>N</b> (D).
            String byLine = "By <b>" + reviewerName + "</b> (" + formattedDate + ")";
            ReviewViewHolder reviewViewHolder = (ReviewViewHolder) holder;
            TextView byText = reviewViewHolder.byText;
            if (byText != null) {
                // Uses the flags overload on API 24 and up, where the one-argument form is
                // deprecated.
                byText.setText(byLine == null ? new SpannableString("") : Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(byLine, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(byLine));
            }
            TextView textView = reviewViewHolder.reviewText;
            if (textView != null) {
                textView.setText(datum != null ? datum.getReview() : null);
            }
            if (datum != null) {
                rating = datum.getRating();
            }
            RatingBar ratingBar = reviewViewHolder.ratingBar;
            if (ratingBar != null) {
                // A missing rating shows zero stars; the integer rating is widened to a float.
                ratingBar.setRating(rating != null ? rating.intValue() : 0.0F);
            }
        } else if (holder instanceof LoaderViewHolder) {
            // Footers only occur in List mode; the listener passed here may be null.
            LoaderViewHolder.checkLoadMore((LoaderViewHolder) holder, this.productReview, this.listener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        if (viewType == this.reviewViewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_review, viewGroup, false);
            // Throws if inflation returned null.
            Intrinsics.checkNotNull(view);
            return new ReviewViewHolder(view);
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_footer_loader, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "layout");
        return new LoaderViewHolder(view);
    }

    public final class ReviewViewHolder extends RecyclerView.ViewHolder {
        public TextView byText = this.itemView.findViewById(R.id.tv_reviewitem_by);
        public TextView reviewText = this.itemView.findViewById(R.id.tv_reviewitem_description);
        /**
         * Each lookup is null if the layout lacks that id; bind checks each one before use.
         */
        public RatingBar ratingBar = this.itemView.findViewById(R.id.ratingbar_review_item);

        public ReviewViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }

    /**
     * Context, model and mode must be non-null; the listener may be null, and only footer binding
     * passes it on.
     */
    public ReviewAdapter(Context context, ProductReviewModel productReviewModel, ReviewListMode reviewListMode, ItemListener itemListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(productReviewModel, "model");
        Intrinsics.checkNotNullParameter(reviewListMode, "mode");
        this.context = context;
        this.productReview = productReviewModel;
        this.mode = reviewListMode;
        this.listener = itemListener;
    }
}
