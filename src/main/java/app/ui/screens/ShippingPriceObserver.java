package app.ui.screens;

import com.google.gson.JsonObject;

import io.reactivex.observers.DisposableSingleObserver;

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
public final class ShippingPriceObserver extends DisposableSingleObserver {

    public final CartFragment fragment;

    public ShippingPriceObserver(CartFragment cartFragment) {
        super();
        this.fragment = cartFragment;
    }

    /**
     * The value is cast to JsonObject, so any other type throws ClassCastException.
     */
    @Override
    public void onSuccess(Object t) {

        JsonObject dataObject = ((JsonObject) t).get("data").getAsJsonObject();
        JsonObject cartObject = dataObject.get("cart").getAsJsonObject();
        // The raw price string is stored on the fragment before any view is updated.
        fragment.shippingPrice = cartObject.get("shipping_price").getAsString();
        // If the shipping price is known, show the banner; otherwise hide it
        if (fragment.shippingPrice != null) {
            if (fragment.shippingAmountContainer != null)
                fragment.shippingAmountContainer.setVisibility(android.view.View.VISIBLE);
            if (fragment.shippingAmountText != null) {
                // "1234.5" is shown as "Rs. 1,234.50", and "50" as "Rs. 50.00". A non-numeric
                // price throws NumberFormatException.
                fragment.shippingAmountText
                        .setText("Rs. " + new DecimalFormat("###,###,##0.00").format(Double.parseDouble(fragment.shippingPrice == null ? "00" : fragment.shippingPrice)));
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
