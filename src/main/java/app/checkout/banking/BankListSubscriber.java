/*
 * Passes the fetched bank list, or the fetch error, on to the given subject, where the presenter's
 * subscriber receives it. Completion is not passed on.
 */
package app.checkout.banking;

import rx.subjects.PublishSubject;

import rx.Subscriber;

import java.util.List;

public class BankListSubscriber extends Subscriber {
    public final PublishSubject subject;

    public BankListSubscriber(BankingService service, PublishSubject subject) {
        this.subject = subject;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        this.subject.onError(e);
    }

    @Override
    public void onNext(Object o) {
        List list = (List) o;
        this.subject.onNext(list);
    }
}
