/*
 * Takes isFavourite from whichever kind of value the favourite LiveData emits. It then always
 * invalidates the options menu, so the icons are rebuilt from the new state.
 */
package shop.app.core.activity.productdetail

import androidx.lifecycle.Observer
import com.normerix.gyapu.activity.productdetail.ContentDetailActivity

/**
 * Favourite state on the product page: a Boolean from the status request, or a map with "is_fav"
 * and "msg" from a toggle, whose message is shown. Either one redraws the menu icons; errors go to
 * showError.
 */
class FavouriteObserver(private val activity: ContentDetailActivity) : Observer<Any> {
    override fun onChanged(value: Any?) {
        when (value) {
            is Boolean -> activity.isFavourite = value
            is Map<*, *> -> {
                // A missing or null is_fav sets isFavourite to null, and a value of any other type
                // throws ClassCastException.
                activity.isFavourite = value["is_fav"] as Boolean?
                activity.showSuccessMessage(value["msg"])
            }
            is Throwable -> activity.showError(value)
        }
        // Runs for every value, including null and errors, so the menu is redrawn even when the
        // state has not changed.
        activity.invalidateOptionsMenu()
    }
}
