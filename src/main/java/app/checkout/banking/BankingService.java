/*
 * Holds the API client and a subscription set that the presenter uses to track the bank-list
 * request.
 */
package app.checkout.banking;

import com.khalti.checkOut.api.KhaltiApi;

import app.checkout.payment.common.ApiProvider;

import rx.subscriptions.CompositeSubscription;

public class BankingService {
    public CompositeSubscription subscriptions = new CompositeSubscription();

    public KhaltiApi api = ApiProvider.getApi();

    public BankingService() {
    }
}
