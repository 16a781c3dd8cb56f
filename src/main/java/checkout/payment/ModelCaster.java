/*
 * Func1 singleton that casts each item to SdkPositionConfig, throwing ClassCastException for other
 * types; null passes through.
 */
package checkout.payment;

import app.sdk.config.SdkPositionConfig;
import rx.functions.Func1;

public final class ModelCaster implements Func1 {
  @Override
  public final Object call(Object o) {
    return (SdkPositionConfig) o;
  }

  private ModelCaster() {
  }

  public static final ModelCaster INSTANCE = new ModelCaster();
}
