package app.ui.screens;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.Objects;

import app.ui.common.AddressAction;
import app.viewmodel.AddressViewModel;
import app.viewmodel.DeleteAddressCallback;
import com.normerix.gyapu.repository.RepositoryInterface$BillingInfoWebService;

/**
 * Handles removal of a saved address.
 */
public final class BillingAddressDeleter implements AddressAction {

    public final BillingFragment fragment;
    public final String addressId;

    public BillingAddressDeleter(BillingFragment fragment, String addressId) {
        this.fragment = fragment;
        this.addressId = addressId;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    /**
     * Does nothing while the fragment has no view model. The path is "billingshipping/" followed
     * by the id, so id "42" gives "billingshipping/42".
     */
    @Override
    public void deleteAddress() {
        AddressViewModel viewModel = fragment.addressViewModel;
        if (viewModel != null) {
            String path = "billingshipping/" + addressId;
            w.p.p<Object> deleteResult = viewModel.deleteResult;
            if (deleteResult != null) {
                // Emits the loading marker before the request starts
                h.d.c.a.a.q(-11111111011L, deleteResult);
            }
            RepositoryInterface$BillingInfoWebService service = viewModel.service;
            Context context = viewModel.context;
            // A detached view model context throws here, after the loading marker has already been
            // emitted to deleteResult.
            Objects.requireNonNull(context);
            // Saved auth token, or an empty one if it can't be read
            String token = "";
            // A failed preference read or a null stored value leaves the token empty, and the
            // delete request is still sent with it.
            try {
                String string = PreferenceManager.getDefaultSharedPreferences(context).getString("auth", "");
                if (string != null) {
                    token = string;
                }
            } catch (Exception ignored) {
            }
            x.a.u<h.l.c.r> request = service.deleteBillingAddressInfo(token, path);
            // When the service returns no request, nothing is sent and DeleteAddressCallback never
            // runs.
            if (request != null) {
                request.e(x.a.e0.a.b_3).f(x.a.e0.a.b_3).c(x.a.x.a.a.a()).b(new DeleteAddressCallback(viewModel));
            }
        }
    }
}
