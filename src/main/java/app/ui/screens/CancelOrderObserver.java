/*
 * Drives the order-cancel UI from one observed stream whose values are told apart by type: a Long
 * marks a request in progress, a JsonObject carries the server's reply, and a Throwable a failure.
 * Each value first closes the host's progress dialog, so the Long branch reopens it with the
 * cancel text and every other branch ends with it closed. A reply whose success flag is true shows
 * its message in a green dialog and calls loadUserOrders on the host's view model with the host's
 * endpoint.
 */
package app.ui.screens;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.normerix.gyapu.R;

import app.util.DialogUtils;
import app.viewmodel.ProfileViewModel;
import app.ui.dialog.LoadingDialog;

public final class CancelOrderObserver implements Observer<Object> {
    public final OrdersFragment host;

    public CancelOrderObserver(OrdersFragment ordersFragment) {
        this.host = ordersFragment;
    }

    @Override
    public void onChanged(Object response) {
        LoadingDialog loadingDialog = this.host.progressDialog;
        // The dismiss runs for every value, including null, which matches no branch below and so
        // only closes the dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (response instanceof Long) {
            if (loadingDialog != null) {
                loadingDialog.show("Cancelling order.Please wait..");
            }
        } else if (response instanceof JsonObject) {
            JsonObject t = (JsonObject) response;
            boolean success = false;
            // A missing success field counts as false, so such a reply goes to the error dialog.
            JsonPrimitive successElement = t.getAsJsonPrimitive("success");
            if (successElement != null) {
                success = successElement.getAsBoolean();
            }
            JsonPrimitive msgElement = t.getAsJsonPrimitive("msg");
            String msg;
            // A missing msg field or a null string becomes empty, so the dialog still opens, just
            // without text.
            if (msgElement == null || (msg = msgElement.getAsString()) == null) {
                msg = "";
            }
            // When success is false, the message is shown as an error and the list is not reloaded.
            if (success) {
                DialogUtils.DialogHelper dialogHelper = DialogUtils.dialogHelper;
                FragmentActivity activity = this.host.getActivity();
                DialogUtils.DialogHelper.showMessage(dialogHelper, activity, msg, "Success", 0, null, -1, -1, ContextCompat.getColor(activity, R.color.green_600), 24);
                ProfileViewModel profileViewModel = this.host.viewModel;
                // With no view model the success dialog still shows, but loadUserOrders is not
                // called.
                if (profileViewModel != null) {
                    String endpoint = this.host.endpoint;
                    ProfileViewModel.loadUserOrders(profileViewModel, false, 0, endpoint, 2);
                }
            } else {
                DialogUtils.DialogHelper.showError(DialogUtils.dialogHelper, this.host.getActivity(), new Throwable(msg), null, 0, 0, 0, 60);
            }
        } else if (response instanceof Throwable) {
            DialogUtils.DialogHelper dialogHelper = DialogUtils.dialogHelper;
            FragmentActivity activity = this.host.getActivity();
            DialogUtils.DialogHelper.showError(dialogHelper, activity, (Throwable) response, null, 0, 0, 0, 60);
        }
    }
}
