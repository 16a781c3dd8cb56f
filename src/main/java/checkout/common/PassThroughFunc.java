/*
 * Stateless Func1 singleton that hands back its argument unchanged through TypeUtils.identity, for
 * any place an RxJava mapping function is required.
 */
package checkout.common;

import rx.functions.Func1;

public final class PassThroughFunc implements Func1 {
  @Override
  public final Object call(Object o) {
    return TypeUtils.identity(o);
  }

  private PassThroughFunc() {
  }

  public static final PassThroughFunc INSTANCE = new PassThroughFunc();
}
