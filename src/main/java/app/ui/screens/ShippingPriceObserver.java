package app.ui.screens;

import java.text.DecimalFormat;

/**
 * Reads the cart's shipping price from the response and shows or hides the
 * shipping-fee row of [CartFragment].
 *
 * Expected response shape:
 * ```
 * {
 *   "data": {
 *     "cart": { "shipping_price": "50.00" }
 *   }
 * }
 * ```
 *
 * The shipping price is read as a string then formatted with
 * `DecimalFormat("###,###,##0.00")`.
 */
public final class ShippingPriceObserver extends x.a.d0.d {

    public final CartFragment fragment;

    public ShippingPriceObserver(CartFragment cartFragment) {
        super();
        this.fragment = cartFragment;
    }

    /**
     * The value is cast to h.l.c.r, so any other type throws ClassCastException.
     */
    @Override
    public void e(Object t) {

        h.l.c.r dataObject = ((h.l.c.r) t).m("data").g();
        h.l.c.r cartObject = dataObject.m("cart").g();
        // The raw price string is stored on the fragment before any view is updated.
        fragment.pendingMessage = cartObject.m("shipping_price").j();
        // If the shipping price is known, show the banner; otherwise hide it
        if (fragment.pendingMessage != null) {
            if (fragment.shippingAmountContainer != null)
                fragment.shippingAmountContainer.setVisibility(android.view.View.VISIBLE);
            if (fragment.shippingAmountText != null) {
                // "1234.5" is shown as "Rs. 1,234.50", and "50" as "Rs. 50.00". A non-numeric
                // price throws NumberFormatException.
                fragment.shippingAmountText
                        .setText("Rs. " + new DecimalFormat("###,###,##0.00").format(Double.parseDouble(fragment.pendingMessage == null ? "00" : fragment.pendingMessage)));
            }
        } else {
            if (fragment.shippingAmountText != null)
                fragment.shippingAmountText.setText("0");
            if (fragment.shippingAmountContainer != null)
                fragment.shippingAmountContainer.setVisibility(android.view.View.GONE);
        }
    }

    /**
     * Errors are ignored, so the shipping row keeps whatever state it had before.
     */
    @Override
    public void onError(Throwable e) {
    }
}
