package checkout.common;

import e0.q.d;

/**
 * Stateless function that returns its argument unchanged; share INSTANCE rather than constructing.
 */
public final class PassThroughFunc implements d {
  @Override
  public final Object call(Object o) {
    return TypeUtils.identity(o);
  }

  private PassThroughFunc() {
  }

  public static final PassThroughFunc INSTANCE = new PassThroughFunc();
}
