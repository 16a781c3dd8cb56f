/*
 * Reports an order request to the orders screen: each value first closes the host's progress
 * dialog, and a Long then reopens it with a waiting text. A JsonObject whose success flag is true
 * shows its message in a green dialog and calls loadUserOrders with the host's endpoint, and a
 * Throwable shows an error dialog. A reply whose success flag is false or missing shows nothing
 * and leaves the dialog closed.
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

public final class ProgressResponseObserver implements Observer<Object> {
    public final OrdersFragment host;

    public ProgressResponseObserver(OrdersFragment ordersFragment) {
        this.host = ordersFragment;
    }

    @Override
    public void onChanged(Object response) {
        // The dialog is read once and closed for every value, so the Long branch reopens the same
        // instance.
        LoadingDialog loadingDialog = this.host.progressDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (response instanceof Long) {
            if (loadingDialog != null) {
                loadingDialog.show("Please wait..");
            }
        } else if (response instanceof JsonObject) {
            JsonObject t = (JsonObject) response;
            boolean success = false;
            JsonPrimitive successElement = t.getAsJsonPrimitive("success");
            if (successElement != null) {
                success = successElement.getAsBoolean();
            }
            JsonPrimitive msgElement = t.getAsJsonPrimitive("msg");
            String msg;
            // A missing msg field or a null string gives an empty message in the success dialog.
            if (msgElement == null || (msg = msgElement.getAsString()) == null) {
                msg = "";
            }
            if (success) {
                DialogUtils.DialogHelper dialogHelper = DialogUtils.dialogHelper;
                FragmentActivity activity = this.host.getActivity();
                DialogUtils.DialogHelper.showMessage(dialogHelper, activity, msg, "Success", 0, null, -1, -1, ContextCompat.getColor(activity, R.color.green_600), 24);
                ProfileViewModel profileViewModel = this.host.viewModel;
                // A null view model skips the reload, but the success dialog has already been
                // shown.
                if (profileViewModel != null) {
                    String endpoint = this.host.endpoint;
                    ProfileViewModel.loadUserOrders(profileViewModel, false, 0, endpoint, 2);
                }
            }
        } else if (response instanceof Throwable) {
            DialogUtils.DialogHelper dialogHelper = DialogUtils.dialogHelper;
            FragmentActivity activity = this.host.getActivity();
            DialogUtils.DialogHelper.showError(dialogHelper, activity, (Throwable) response, null, 0, 0, 0, 60);
        }
    }
}
