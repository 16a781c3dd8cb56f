/*
 * Drives the reset screen of ChangeForgotPasswordActivity from one observed stream of mixed
 * values, choosing the branch by runtime type. The loading dialog is fetched through the
 * activity's static getCustomDialog on each value rather than held here. Values of any other type
 * are ignored.
 */
package app.listener;

import android.app.Activity;
import android.widget.Toast;

import com.normerix.gyapu.activity.ChangeForgotPasswordActivity;
import app.ui.dialog.LoadingDialog;
import app.util.DialogUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

/**
 * Reacts to the reset request's states: a Long shows the wait dialog, a JsonObject response reports its
 * message, and a Throwable shows an error dialog.
 */
public final class ForgotPasswordObserver implements Observer<Object> {
    public ForgotPasswordObserver(ChangeForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object it) {
        LoadingDialog loadingDialog;
        if (it instanceof Long) {
            // A null dialog is skipped, so a Long has no visible effect until the activity has
            // created its dialog.
            loadingDialog = ChangeForgotPasswordActivity.getCustomDialog(activity);
            if (loadingDialog != null)
                loadingDialog.show("Please wait..");

        } else if (it instanceof JsonObject) {
            loadingDialog = ChangeForgotPasswordActivity.getCustomDialog(activity);
            if (loadingDialog != null)
                loadingDialog.dismiss();

            JsonObject response = (JsonObject) it;

            boolean success = false;
            // A missing "success" member counts as failure; getAsJsonPrimitive casts the member,
            // so a JSON null or nested object there throws a ClassCastException instead.
            if (response.getAsJsonPrimitive("success") != null)
                success = response.getAsJsonPrimitive("success").getAsBoolean();

            JsonPrimitive msgElement = response.getAsJsonPrimitive("msg");
            String msg = msgElement != null ? msgElement.getAsString() : null;
            if (msg == null)
                msg = "";

            // The toast appears for success and failure alike, using the message or an empty
            // string; e.g. {"success":false,"msg":"Code expired"} shows that text and leaves the
            // screen open. activity.activity being null raises
            // UninitializedPropertyAccessException instead.
            Activity context = activity.activity;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            }
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();

            // Only a true success closes the screen.
            if (success)
                activity.finish();

        } else if (it instanceof Throwable) {
            LoadingDialog customDialog = ChangeForgotPasswordActivity.getCustomDialog(activity);
            if (customDialog != null)
                customDialog.dismiss();
            DialogUtils.DialogHelper dialogHelper = DialogUtils.dialogHelper;
            Activity activity = this.activity.activity;
            if (activity != null) {
                DialogUtils.DialogHelper.showErrorDialog(dialogHelper, activity, (Throwable) it, null, 0, 0, 0, 60);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            }
        }
    }

    public final ChangeForgotPasswordActivity activity;
}
