/*
 * Reads average_rating from the JSON that the rating LiveData emits, writes it into the helper's
 * text and rating bar, and shows the rating list only when the rating is above zero.
 */
package shop.app.core.activity.productdetail

import android.view.View
import androidx.lifecycle.Observer
import com.google.gson.JsonObject
import com.normerix.gyapu.activity.productdetail.ContentDetailActivity

/**
 * Shows the rating summary ({data: {average_rating}}) in the rating section. The load marker and
 * errors leave the section as it is.
 */
class RatingObserver(private val activity: ContentDetailActivity) : Observer<Any> {
    override fun onChanged(value: Any?) {
        // Any value that is not a JsonObject, or one without a data object, returns here and
        // leaves the view untouched.
        val data = (value as? JsonObject)?.getAsJsonObject("data") ?: return
        val helper = activity.ratingViewHelper
        // Throws if average_rating is missing or JSON null.
        helper.rating = data.get("average_rating").asFloat
        // For example, 4.5 shows as 4.5/5, and a whole 4 shows as 4.0/5 because a Float's string
        // form keeps a decimal.
        helper.tvRating?.text = helper.rating.toString() + "/5"
        helper.ratingBar?.rating = helper.rating
        // A rating of 0 hides the rating list container.
        activity.containerRatingLists?.visibility = if (helper.rating > 0) View.VISIBLE else View.GONE
    }
}
