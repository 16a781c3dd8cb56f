/*
 * Stand-in for the Khalti payment SDK (com.khalti) used by this app: a payment choice, holding the
 * selected payment option.
 */
package sdk.checkout.payment.selector.model;

public class PaymentRequest {
    public String selected;
}
