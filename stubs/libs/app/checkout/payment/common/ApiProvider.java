/*
 * Stand-in for the Khalti payment SDK (com.khalti) used by this app: gives the vendored e-banking
 * code its KhaltiApi and runs a request off the main thread, reporting on the main thread. There is
 * no Khalti service behind it: getBanks fails with an IOException, as with no network.
 */
package app.checkout.payment.common;

import android.os.Handler;
import android.os.Looper;

import com.khalti.checkOut.api.KhaltiApi;

import java.io.IOException;

import rx.Observable;
import rx.schedulers.Schedulers;

public class ApiProvider {
    public static KhaltiApi getApi() {
        return (url, params) -> Observable.error(new IOException("The Khalti service is not available to this build"));
    }

    public <T> Observable<T> wrap(Observable<T> request) {
        Handler main = new Handler(Looper.getMainLooper());
        return request.subscribeOn(Schedulers.io()).observeOn(Schedulers.from(main::post));
    }
}
