/*
 * Reports a checkout outcome per payment method: a JSON result, or an error with its context.
 */
package app.util;

import com.google.gson.JsonObject;

public interface CheckoutCallback {
    public void onResult(String payment_method, JsonObject result);

    public void onFailure(String payment_method, String error, JsonObject cart, String product_id);
}
