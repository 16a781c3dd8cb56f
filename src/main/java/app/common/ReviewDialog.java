/*
 * Shows one order item's review, either to write or only to read. show(item, mode) stores the
 * item, fills the rating bar and text from its current review, and locks them in view mode. The
 * submit handler builds a new Review from the inputs and puts it on that same item before calling
 * the listener.
 */
package app.common;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.normerix.gyapu.R;
import com.normerix.gyapu.model.orderlist.Datum;
import com.normerix.gyapu.model.orderlist.Review;

/**
 * An order item's review: show(item) asks for a rating and a text and puts them on the item's
 * review before handing it to the listener; show(item, 2) only shows the review the item has.
 */
public final class ReviewDialog extends Dialog {

    /**
     * Any other mode, such as the 0 that show(item) passes, leaves the inputs editable and the
     * submit button visible.
     */
    public static final int MODE_VIEW = 2;

    public final OrderListener listener;
    public final RatingBar ratingBar;
    public final EditText reviewInput;
    public final View submitButton;
    public Datum item;

    public ReviewDialog(Context context, OrderListener listener) {
        super(context);
        this.listener = listener;
        setContentView(R.layout.dialog_review);
        ratingBar = findViewById(R.id.rb_review_rating);
        reviewInput = findViewById(R.id.et_review_text);
        submitButton = findViewById(R.id.btn_review_submit);
        submitButton.setOnClickListener(v -> {
            Review review = new Review();
            // an earlier review keeps its id, so the server replaces it
            review.id = item.getReview() != null ? item.getReview().getId() : null;
            // The rating bar's float is truncated, so 3.5 stars sends 3.
            review.rating = (int) ratingBar.getRating();
            review.review = reviewInput.getText().toString();
            // The Datum passed to show is changed in place, so any list holding it now carries the
            // new review.
            item.review = review;
            dismiss();
            listener.onReview(item);
        });
    }

    public void show(Datum item) {
        show(item, 0);
    }

    public void show(Datum item, int mode) {
        this.item = item;
        Review review = item.getReview();
        boolean editable = mode != MODE_VIEW;
        // A missing review or rating starts at 0 stars, and a missing review gives empty text, so
        // values from an earlier item do not carry over.
        ratingBar.setRating(review != null && review.getRating() != null ? review.getRating() : 0);
        // In view mode the bar becomes an indicator, so taps do not change it.
        ratingBar.setIsIndicator(!editable);
        reviewInput.setText(review != null ? review.getReview() : "");
        reviewInput.setEnabled(editable);
        submitButton.setVisibility(editable ? View.VISIBLE : View.GONE);
        show();
    }
}
