/*
 * Bundles the API client, an ApiProvider and a CompositeSubscription, all built eagerly when
 * constructed; the client comes from the static createApi, not from the provider instance.
 */
package checkout.payment;

import com.khalti.checkOut.api.KhaltiApi;

import rx.subscriptions.CompositeSubscription;
import sdk.checkout.payment.api.ApiProvider;

public class PaymentDependencies {
    public KhaltiApi api;
    public CompositeSubscription subscriptions;
    public ApiProvider apiProvider;
    public PaymentDependencies() {
        this.api = ApiProvider.createApi();
        this.apiProvider = new ApiProvider();
        this.subscriptions = new CompositeSubscription();
    }
}
