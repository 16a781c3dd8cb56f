/*
 * Handles the values posted while an order is cancelled. A Long shows the loading dialog, and a
 * JsonObject response shows a success message and reloads the orders when its success flag is
 * true. A Throwable shows an error dialog. The loading dialog is hidden at the start of every
 * call, so it is visible only between a Long and the next value.
 */
package app.listener;

import android.app.Activity;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.normerix.gyapu.R;
import com.normerix.gyapu.activity.MyOrderActivityOld;

import app.ui.dialog.LoadingDialog;
import app.util.DialogUtils;
import app.viewmodel.ProfileViewModel;

public final class MyOrderCancelResultObserver implements Observer<Object> {

    public MyOrderCancelResultObserver(MyOrderActivityOld activity){
        this.activity = activity;
    }

    public final MyOrderActivityOld activity;

    @Override
    public void onChanged(Object data) {
        String string;
        LoadingDialog loadingDialog = activity.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.hide();
        }
        if (data instanceof Long) {
            LoadingDialog dialog = activity.loadingDialog;
            if (dialog != null) {
                dialog.show("Cancelling order.Please wait..");
            }
        } else if (data instanceof JsonObject) {
            JsonObject responseObj = (JsonObject) data;
            JsonPrimitive success = responseObj.getAsJsonPrimitive("success");
            // A missing success field counts as failure, and a failed result is dropped silently
            // with no dialog.
            boolean succeeded = success != null ? success.getAsBoolean() : false;
            JsonPrimitive msgObj = responseObj.getAsJsonPrimitive("msg");
            // A missing msg field falls back to an empty message, e.g. a response holding only
            // success true shows the success dialog with no text.
            if (msgObj == null || (string = msgObj.getAsString()) == null) {
                string = "";
            }
            if (succeeded) {
                DialogUtils.DialogHelper helper = DialogUtils.dialogHelper;
                Activity dialogContext = activity.activityContext;
                DialogUtils.DialogHelper.showMessage(helper, dialogContext, string, "Success",  0, null,  -1, -1, ContextCompat.getColor(dialogContext, R.color.green_600), 24);
                ProfileViewModel pViewModel = activity.profileViewModel;
                if (pViewModel != null) {
                    // The reload runs only after a success, and only when the activity holds a
                    // profile view model.
                    ProfileViewModel.loadUserOrders(pViewModel,false,0,null,6);
                }
            }
        } else if (data instanceof Throwable) {
            DialogUtils.DialogHelper helper = DialogUtils.dialogHelper;
            Activity dialogContext = activity.activityContext;
            DialogUtils.DialogHelper.showError(helper, dialogContext, (Throwable) data, (String) null,  0, 0, 0, 60);
        }
    }

}
