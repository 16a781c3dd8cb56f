package app.viewmodel;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.normerix.gyapu.model.billing.UserBillingModel;
import com.normerix.gyapu.repository.RepositoryInterface;

import app.util.RetrofitClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * ViewModel for the saved shipping and billing addresses of the signed-in user.
 */
public final class AddressViewModel extends AndroidViewModel {
    public Context context;
    public MutableLiveData<Object> addressState = new MutableLiveData<>();
    public RepositoryInterface.BillingInfoWebService service;

    public AddressViewModel(Application application) {
        super(application);
        this.context = application;
        this.service = RetrofitClient.getClient("https://www.shop.example/api/").create(RepositoryInterface.BillingInfoWebService.class);
    }

    /**
     * Posts the saved addresses as a UserBillingModel, or a Throwable. A guest has none, so
     * -23456789011L is posted instead of a request; -11111111011L marks a started request when
     * showLoading is true. A null url asks for the first page.
     */
    public final void fetchAddresses(String url, Boolean showLoading) {
        String auth = PreferenceManager.getDefaultSharedPreferences(context).getString("auth", "");
        if (auth == null || auth.length() == 0) {
            addressState.setValue(-23456789011L);
            return;
        }
        if (Boolean.TRUE.equals(showLoading)) {
            addressState.setValue(-11111111011L);
        }
        service.getBillingAddressInfo(auth, url != null ? url : "billingshipping")
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject response) {
                        addressState.setValue(new Gson().fromJson(response, UserBillingModel.class));
                    }

                    @Override
                    public void onError(Throwable e) {
                        addressState.setValue(RetrofitClient.factory.wrapError(e, context));
                    }
                });
    }
}
