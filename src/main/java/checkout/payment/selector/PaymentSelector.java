package checkout.payment.selector;

import sdk.checkout.payment.selector.model.PaymentRequest;
import e0.q.d;

public final class PaymentSelector implements d {
  @Override
  public final Object call(Object o) {
    // Null input throws NullPointerException, and any other non-PaymentRequest input throws
    // ClassCastException.
    return ((PaymentRequest) o).selected;
  }

  private PaymentSelector() {
  }

  public static final PaymentSelector INSTANCE = new PaymentSelector();
}
