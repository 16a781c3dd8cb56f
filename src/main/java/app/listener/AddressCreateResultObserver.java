/*
 * Reacts to each value the address-creation flow posts, choosing by its runtime type. A Throwable
 * shows an error dialog and a Long shows the loading dialog. A HashMap may toast a message, a
 * JsonObject is returned as the activity result before finishing, and a String is toasted before
 * finishing. Every path except the Long one ends by hiding the loading dialog, so the dialog stays
 * up only while a Long is the latest value.
 */
package app.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.google.gson.JsonObject;
import com.normerix.gyapu.activity.AddressCreateActivity;

import java.util.HashMap;
import java.util.Map;

import app.util.DialogUtils;
import app.util.IntentKeys;

public final class AddressCreateResultObserver implements Observer<Object> {

    public AddressCreateResultObserver(AddressCreateActivity activity){
        this.activity = activity;
    }

    public final AddressCreateActivity activity;

    @Override
    public void onChanged(Object data) {
        if (data instanceof Throwable) {
            DialogUtils.DialogHelper helper = DialogUtils.dialogHelper;
            Context hostContext = AddressCreateActivity.getHostContext(activity);
            DialogUtils.DialogHelper.showError(helper, (Activity) hostContext, (Throwable) data,"Error!!",0,0,0,56);
        }
        else{
            if (data instanceof Long) {
                if (activity.loadingDialog != null) {
                    activity.loadingDialog.show("Please wait..");
                }
                // Returning here skips the hide at the end, so the dialog just shown stays visible
                // until the next value of another type arrives.
                return;
            } else if (data instanceof HashMap) {
                IntentKeys.logMapEvent();
                if (((Map)data).containsKey("viewmodeltoastmessage")) {
                    Object messageToastObject = ((HashMap<String,Object>) data)
                            .get("viewmodeltoastmessage");
                    String messageToast = messageToastObject == null ? null : messageToastObject.toString();
                    Context hostContext = AddressCreateActivity.getHostContext(activity);
                    Toast.makeText(hostContext,
                            messageToast, Toast.LENGTH_LONG).show();
                }
            } else if (data instanceof JsonObject) {
                Intent intent = new Intent();
                // The caller receives the JSON in its string form under RESULT_DATA; the null
                // branch is never taken because the instanceof test already excluded null.
                intent.putExtra("RESULT_DATA", data == null ? null : data.toString());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else if (data instanceof String) {
                Context hostContext = AddressCreateActivity.getHostContext(activity);
                Toast.makeText(hostContext,(String)data, Toast.LENGTH_LONG).show();
                activity.finish();
            }
        }

        if (activity.loadingDialog != null) {
            activity.loadingDialog.hide();
        }
    }
}
