/*
 * Forwards items and errors from an upstream Observable into a PublishSubject, casting each item
 * to SdkPositionConfig; completion is not forwarded, so the subject stays open for later
 * emissions.
 */
package checkout.payment;

import app.sdk.config.SdkPositionConfig;
import rx.Subscriber;
import rx.subjects.PublishSubject;

public class ResultSubscriber extends Subscriber {
  public final PublishSubject subject;

  public ResultSubscriber(PaymentDependencies dependencies, PublishSubject subject) {
    this.subject = subject;
  }

  @Override public void onCompleted() {

  }

  @Override public void onError(Throwable e) {
    subject.onError(e);
  }

  @Override public void onNext(Object o) {
    SdkPositionConfig result = (SdkPositionConfig) o;
    subject.onNext(result);
  }
}
