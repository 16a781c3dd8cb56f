package checkout.payment;

import app.sdk.config.SdkPositionConfig;
import e0.m;
import e0.u.a;

public class ResultSubscriber extends m {
  public final a subject;

  public ResultSubscriber(PaymentDependencies dependencies, a subject) {
    this.subject = subject;
  }

  /**
   * Completion is not forwarded to subject; only items and errors reach it.
   */
  @Override public void onCompleted() {

  }

  @Override public void onError(Throwable e) {
    subject.onError(e);
  }

  @Override public void onNext(Object o) {
    // Any item that is not an SdkPositionConfig throws ClassCastException here.
    SdkPositionConfig result = (SdkPositionConfig) o;
    subject.onNext(result);
  }
}
