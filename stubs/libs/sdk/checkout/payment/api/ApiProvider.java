/*
 * Stand-in for the Khalti payment SDK (com.khalti) used by this app: the same provider as
 * app.checkout.payment.common.ApiProvider, under the name the payment screen's code uses.
 */
package sdk.checkout.payment.api;

import com.khalti.checkOut.api.KhaltiApi;

public class ApiProvider extends app.checkout.payment.common.ApiProvider {
    public static KhaltiApi createApi() {
        return getApi();
    }
}
