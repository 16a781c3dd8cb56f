/*
 * Shared state for the payment step. The callbacks in this package post into its two LiveData
 * fields and use its context for preferences and error text. Both fields are typed Object because
 * each receives either a result or an error value.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.normerix.gyapu.repository.RepositoryInterface;

import app.util.RetrofitClient;

/**
 * Holds the payment step of checkout: the offered payment options and the status of the chosen
 * one. The cart id and guest token are read once here, as in CheckoutViewModel.
 */
public final class PaymentViewModel extends AndroidViewModel {
    public Context context;
    public String cartId;
    public String guestToken;
    public MutableLiveData<Object> paymentOptionsLiveData = new MutableLiveData<>();
    public MutableLiveData<Object> paymentStatusLiveData = new MutableLiveData<>();
    public RepositoryInterface.PaymentWebService paymentWebservice;

    public PaymentViewModel(Application application) {
        super(application);
        this.context = application;
        // Both values are read only at construction, so a cart id or guest token saved later is
        // not seen by this instance. A missing key gives "" rather than null.
        this.cartId = PreferenceManager.getDefaultSharedPreferences(application).getString("PREF_CART_ID", "");
        this.guestToken = PreferenceManager.getDefaultSharedPreferences(application).getString("PREF_GUEST_TOKEN", "");
        // The web service is created once per view model and kept in a public field for callers to
        // issue requests on.
        this.paymentWebservice = RetrofitClient.getClient("https://www.shop.example/api/").create(RepositoryInterface.PaymentWebService.class);
    }
}
