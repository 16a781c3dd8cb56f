/*
 * Contract for a payment screen: enabling input, progress and messages, listing banks and wallets,
 * step updates, closing or resetting, and exposing the payment result as an Observable.
 */
package checkout.payment;

import rx.Observable;

import java.util.List;

public interface PaymentView {
    void setEnabled(boolean val);

    boolean isBusy();

    void showProgress();

    void hideProgress();

    void showMessage(String message);

    void showBanks(List<String> banks);

    void finish();

    Observable<Void> getPaymentResult();
    void presentView(ViewCallback callback);
    void showWallets(List<String> products);
    void updateStep(int which, boolean newAdded);
    void close();
    void reset();
}
