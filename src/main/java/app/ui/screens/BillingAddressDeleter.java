/*
 * Deletes a saved billing/shipping address once the user confirms the alert; dismiss and negative
 * clicks do nothing. The positive click posts the loading marker to the view model's deleteResult
 * and reads the auth token from default shared preferences. It then calls the billing web service
 * with a path built from the address id and subscribes a DeleteAddressCallback bound to the same
 * view model.
 */
package app.ui.screens;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.Objects;

import androidx.lifecycle.MutableLiveData;

import app.core.ui.dialog.PurchaseAlertActions;
import app.util.IntentKeys;
import app.viewmodel.AddressViewModel;
import app.viewmodel.DeleteAddressCallback;
import com.google.gson.JsonObject;
import com.normerix.gyapu.repository.RepositoryInterface;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Handles removal of a saved address.
 */
public final class BillingAddressDeleter implements PurchaseAlertActions {

    public final BillingFragment fragment;
    public final String addressId;

    public BillingAddressDeleter(BillingFragment fragment, String addressId) {
        this.fragment = fragment;
        this.addressId = addressId;
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onNegativeClick() {
    }

    @Override
    public void onPositiveClick() {
        // Without a view model, nothing is posted or sent.
        AddressViewModel viewModel = fragment.addressViewModel;
        if (viewModel != null) {
            // For addressId "42", the path is "billingshipping/42".
            String path = "billingshipping/" + addressId;
            MutableLiveData<Object> deleteResult = viewModel.deleteResult;
            if (deleteResult != null) {
                // Emits the loading marker before the request starts
                deleteResult.setValue(IntentKeys.LOADING);
            }
            RepositoryInterface.BillingInfoWebService service = viewModel.service;
            Context context = viewModel.context;
            // A missing context throws here, after the loading marker has already been posted.
            Objects.requireNonNull(context);
            // Saved auth token, or an empty one if it can't be read
            String token = "";
            try {
                String string = PreferenceManager.getDefaultSharedPreferences(context).getString("auth", "");
                if (string != null) {
                    token = string;
                }
            } catch (Exception ignored) {
            }
            Single<JsonObject> request = service.deleteBillingAddressInfo(token, path);
            if (request != null) {
                // The request and its unsubscription run on the io scheduler, and the callback
                // runs on the main thread.
                request.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DeleteAddressCallback(viewModel));
            }
        }
    }
}
