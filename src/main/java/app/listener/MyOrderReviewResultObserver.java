/*
 * Receives the states of a review submission on the old orders screen. A Long means a request is
 * running, a JsonObject is the server's answer and a Throwable is a failure. The loading dialog is
 * hidden for every value and shown again for a Long, so it stays visible only while a request
 * runs. A successful answer shows its msg text as a green success message and asks
 * ProfileViewModel to load the orders again.
 */
package app.listener;

import android.app.Activity;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.normerix.gyapu.R;
import com.normerix.gyapu.activity.MyOrderActivityOld;

import app.util.DialogUtils;
import app.viewmodel.ProfileViewModel;

/**
 * Handles review submission results on the old orders screen and reloads the orders after a success.
 */
public final class MyOrderReviewResultObserver implements Observer<Object> {

    public MyOrderReviewResultObserver(MyOrderActivityOld activity){
        this.activity = activity;
    }

    public final MyOrderActivityOld activity;


    @Override
    public void onChanged(Object data) {
        // Filled from the msg entry below and only read in the success branch.
        String string;
        // Every value first dismisses the loading dialog, and a Long then shows it again.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.hide();
        }
        if (data instanceof Long) {
            if (activity.loadingDialog != null) {
                activity.loadingDialog.show("Please wait..");
            }
        } else if (data instanceof JsonObject) {
            JsonObject responseObj = (JsonObject) data;
            JsonPrimitive success = responseObj.getAsJsonPrimitive("success");
            // A missing "success" entry counts as failed. A missing "msg" entry or message text
            // becomes an empty string.
            boolean succeeded = success != null ? success.getAsBoolean() : false;
            JsonPrimitive msgObj = responseObj.getAsJsonPrimitive("msg");
            if (msgObj == null || (string = msgObj.getAsString()) == null) {
                string = "";
            }
            // A response with success false shows nothing and does not reload.
            if (succeeded) {
                DialogUtils.DialogHelper helper = DialogUtils.dialogHelper;
                Activity dialogContext = activity.activityContext;
                // The text is the server's msg, empty when it is missing, shown under the fixed
                // title Success in the green_600 colour of the activity's context.
                DialogUtils.DialogHelper.showMessage(helper, dialogContext, string, "Success",  0, null,  -1, -1, ContextCompat.getColor(dialogContext, R.color.green_600), 24);

                ProfileViewModel pViewModel = activity.profileViewModel;
                if (pViewModel != null) {
                    // The reload runs only when profileViewModel is set.
                    ProfileViewModel.loadUserOrders(pViewModel,false,0,null,6);
                }
            }
        } else if (data instanceof Throwable) {
            DialogUtils.DialogHelper helper = DialogUtils.dialogHelper;
            Activity dialogContext = activity.activityContext;
            // A failure shows the error dialog and keeps the current order list without reloading.
            DialogUtils.DialogHelper.showError(helper, dialogContext, (Throwable) data, (String) null,  0, 0, 0, 60);
        }
    }
}
