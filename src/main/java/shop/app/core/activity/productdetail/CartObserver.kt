/*
 * Handles every value the cart LiveData emits and tells them apart by type: a Long means a request
 * has started, and any other value means it has ended. Every value except the Long reaches
 * onCartUpdated, even null, and only after the count and messages have been handled.
 */
package shop.app.core.activity.productdetail

import androidx.lifecycle.Observer
import com.normerix.gyapu.activity.productdetail.ContentDetailActivity
import com.normerix.gyapu.model.cart.CartModel

/**
 * Cart updates on the product page: the loading dialog while a cart request runs, the cart count,
 * the server's message after an add (cached carts come with success false), errors, and then the
 * buy-now hand-off in onCartUpdated.
 */
class CartObserver(private val activity: ContentDetailActivity) : Observer<Any> {
    override fun onChanged(data: Any?) {
        // The Long marker returns early, so onCartUpdated never sees it.
        if (data is Long) {
            activity.loadingDialog?.show("Please wait..")
            return
        }
        activity.loadingDialog?.dismiss()
        if (data is CartModel) {
            // A missing data or cartItems counts as 0, so an empty or cached-but-empty cart shows
            // 0 instead of leaving the old count.
            activity.cartCount = data.data?.cartItems?.size ?: 0
            activity.tvCartCount?.text = activity.cartCount.toString()
            // Skipped during buy-now, and whenever success is false or null.
            if (data.success == true && activity.isBuyNow != true) {
                activity.showSuccessMessage(data.msg)
            }
        } else if (data is Throwable) {
            activity.showError(data)
        }
        activity.onCartUpdated(data)
    }
}
