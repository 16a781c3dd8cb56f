/*
 * Func1 singleton that maps a PaymentRequest to its selected field; other types throw
 * ClassCastException and null throws NullPointerException.
 */
package checkout.payment.selector;

import sdk.checkout.payment.selector.model.PaymentRequest;
import rx.functions.Func1;

public final class PaymentSelector implements Func1 {
  @Override
  public final Object call(Object o) {
    return ((PaymentRequest) o).selected;
  }

  private PaymentSelector() {
  }

  public static final PaymentSelector INSTANCE = new PaymentSelector();
}
