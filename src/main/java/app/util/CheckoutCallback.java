package app.util;

/**
 * The payment_method argument identifies which gateway produced the result.
 */
public interface CheckoutCallback {
    public void onResult(String payment_method, h.l.c.r result);

    public void onFailure(String payment_method, String error, h.l.c.r cart, String product_id);
}
