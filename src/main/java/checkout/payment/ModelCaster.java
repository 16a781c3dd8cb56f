package checkout.payment;

import app.sdk.config.SdkPositionConfig;
import e0.q.d;

public final class ModelCaster implements d {
  @Override
  public final Object call(Object o) {
    // Null passes through, and any other non-SdkPositionConfig input throws ClassCastException.
    return (SdkPositionConfig) o;
  }

  private ModelCaster() {
  }

  public static final ModelCaster INSTANCE = new ModelCaster();
}
