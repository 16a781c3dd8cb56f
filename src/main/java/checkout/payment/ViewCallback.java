/*
 * Marker interface with no methods, received by PaymentView.presentView.
 */
package checkout.payment;

public interface ViewCallback {
}
