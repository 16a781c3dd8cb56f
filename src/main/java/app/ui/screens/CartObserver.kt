/*
 * Turns each value from the cart data stream into screen changes on the cart fragment, branching
 * on the value's runtime type. A CartModel result hides the loading dialog, shows any server
 * message, refreshes the dashboard badge and either fills the totals and item list or shows the
 * error layout. A Long resets the intent keys and, for the loading marker, shows the wait dialog.
 * A Throwable hides the loader and shows its message, and an empty String shows the error layout.
 */
package app.ui.screens

import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.normerix.gyapu.R
import com.normerix.gyapu.activity.DashboardActivity
import com.normerix.gyapu.model.cart.CartModel
import app.adapter.CartAdapter
import app.util.DialogUtils
import app.util.IntentKeys
import java.text.DecimalFormat

class CartObserver(private val cartFragment: CartFragment) : Observer<Any> {
    override fun onChanged(value: Any?) {
        if (value is CartModel) {
            cartFragment.loadingDialog?.hide()
            try {
                value.let {
                    // The message dialog appears only for a non-empty message while the fragment
                    // is on screen, with a green title bar.
                    if (!it.msg.isNullOrEmpty() && cartFragment.isVisible) {
                        DialogUtils.DialogHelper.show(
                            cartFragment.requireActivity(),
                            it.msg.toString(),
                            "Info",
                            titleColor = -1,
                            messageColor = -1,
                            titleBarColor = ContextCompat.getColor(cartFragment.requireContext(), R.color.green)
                        )
                    }
                    // The badge is refreshed only when the cart is shown inside the dashboard, not
                    // when it was opened from an activity or in checkout mode, and the context
                    // must then be a DashboardActivity.
                    if (!(cartFragment.fromActivity || cartFragment.checkOutMode)) {
                        (cartFragment.context as DashboardActivity).apply {
                            refreshCartBadge()
                        }

                    }


                }
                // A missing data block or item list counts as zero items.
                cartFragment.cartItemCount = value.data?.cartItems?.size ?: 0

                if ((value.data?.cartItems?.size ?: 0) > 0) {

                    cartFragment.cartDetailsContainer?.visibility = View.VISIBLE
                    cartFragment.view?.findViewById<LinearLayout>(R.id.container_error_layout)?.visibility = View.GONE
                    cartFragment.cartRecycler?.visibility = View.VISIBLE
                    // Missing totals fall back to "00", which formats as 0.00, and 1234.5 formats
                    // as "1,234.50". A value that does not parse as a number throws, and the catch
                    // below skips every later step for this result.
                    cartFragment.cartSubtotal?.text = "Rs. ${DecimalFormat("###,###,##0.00").format(
                        (value.data?.cart?.subTotal?.toString() ?: "00").toDouble()
                    )}"
                    cartFragment.discountedTotalcart?.text = " Rs. ${DecimalFormat("###,###,##0.00").format(
                        (value.data?.cart?.subTotalWithDiscount?.toString() ?: "00").toDouble()
                    )}"


                    cartFragment.layout_discountedAmt?.visibility = View.GONE
                    // A new adapter is built for every result, and cartViewModel must already be
                    // set or this throws.
                    cartFragment.cartAdapter = CartAdapter(cartFragment.requireContext(), value.data?.cartItems ?: ArrayList(), cartFragment.cartViewModel!!, true, 0)
                    cartFragment.cartRecycler?.apply {
                        layoutManager = LinearLayoutManager(cartFragment.requireContext(), LinearLayoutManager.VERTICAL, false)
                        adapter = cartFragment.cartAdapter
                    }
                    (value.data?.cart?.shippingPrice)?.toFloat()?.let {
                          }

                } else {
                    if (value is String) {
                        if (value.isEmpty()) {
                            cartFragment.cartDetailsContainer?.visibility = View.GONE
                            cartFragment.view?.findViewById<LinearLayout>(R.id.container_error_layout)?.visibility = View.VISIBLE

                        }
                    } else {
                        cartFragment.cartDetailsContainer?.visibility = View.GONE
                        cartFragment.view?.findViewById<LinearLayout>(R.id.container_error_layout)?.visibility = View.VISIBLE

                    }

                }
                // Each cart result returns the scroll view to the top and moves focus to the
                // detail layout.
                cartFragment.container_nested_scroll_cart?.scrollTo(0, 0)
                cartFragment.detailLayout?.requestFocus()

                if (value.data?.cart?.couponDetails != null ) {
                    // Coupon details are applied only when the cart carries them.
                    cartFragment.showCouponDiscount(value.data?.cart?.couponDetails, false)
                }

            } catch (e: Exception ) {
                e.printStackTrace()
            }

        } else if (value is Long) {
            // Every Long clears the intent keys, and only the loading marker goes on to show the
            // dialog.
            IntentKeys.clear()
            // This sentinel value means a request has started
            if (value == IntentKeys.LOADING) {
                cartFragment.loadingDialog?.show("Please Wait..")
            }
        } else if (value is Throwable) {
            cartFragment.loadingDialog?.hide()
            // The error text is shown only while the fragment is visible, but the loader is hidden
            // either way.
            if (cartFragment.isVisible) {
                DialogUtils.DialogHelper.show(
                    cartFragment.requireActivity(),
                    value.message.toString(),
                    "Info"
                )
            }
        } else {

            // Only an empty String switches to the error layout, and any other String changes
            // nothing.
            if (value is String) {
                if (value.isEmpty()) {
                    cartFragment.cartDetailsContainer?.visibility = View.GONE
                    cartFragment.view?.findViewById<LinearLayout>(R.id.container_error_layout)?.visibility = View.VISIBLE

                }
            }


        }
    }
}
