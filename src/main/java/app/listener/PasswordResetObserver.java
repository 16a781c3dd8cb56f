/*
 * Moves the user from requesting a password reset to entering the new password. On a successful
 * JsonObject response it shows the server message and opens ChangeForgotPasswordActivity with the
 * typed email under IntentKeys.EMAIL. It then finishes PasswordResetActivity, so back does not
 * return to the request form. The loading dialog is the activity's own field, shown or dismissed
 * per state.
 */
package app.listener;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.widget.EditText;
import android.widget.Toast;

import com.normerix.gyapu.activity.ChangeForgotPasswordActivity;
import com.normerix.gyapu.activity.PasswordResetActivity;
import app.ui.dialog.LoadingDialog;
import app.util.DialogUtils;
import app.util.IntentKeys;

import com.google.gson.JsonObject;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the reset request's states: a Long shows the wait dialog, a JsonObject response is checked for
 * success, and a Throwable shows an error dialog titled "Error".
 */
public final class PasswordResetObserver implements Observer<Object> {
    public PasswordResetObserver(PasswordResetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object it) {
        LoadingDialog loadingDialog;
        if (it instanceof Long) {
            loadingDialog = activity.loadingDialog;
            if (loadingDialog != null)
                loadingDialog.show("Please wait..");

        } else if (it instanceof JsonObject) {
            loadingDialog = activity.loadingDialog;
            if (loadingDialog != null)
                loadingDialog.dismiss();
            JsonObject response = (JsonObject) it;

            boolean success = false;
            // An absent "success" means false; a false result only dismisses the dialog, with no
            // toast, so the form stays open for another try.
            if (response.getAsJsonPrimitive("success") != null)
                success = response.getAsJsonPrimitive("success").getAsBoolean();
            if (success) {

                // msg stays null when the member is absent and is passed to the toast as it is.
                String msg = response.getAsJsonPrimitive("msg") != null ? response.getAsJsonPrimitive("msg").getAsString() : null;

                // activity.activity hosts both the toast and the intent; checkNotNull throws a
                // NullPointerException if it is not set.
                Activity toastContext = activity.activity;
                Intrinsics.checkNotNull(toastContext);
                Toast.makeText(toastContext, msg, Toast.LENGTH_LONG).show();

                Activity intentContext = activity.activity;
                Intrinsics.checkNotNull(intentContext);
                Intent intent = new Intent(intentContext, ChangeForgotPasswordActivity.class);
                String key = IntentKeys.EMAIL;
                // email stays null when emailInput or its text is null, and is then put as a null
                // extra.
                String email = null;
                EditText emailInput = activity.emailInput;
                if (emailInput != null) {
                    Editable text = emailInput.getText();
                    if (text != null) {
                        email = text.toString();
                    }
                }
                intent.putExtra(key, email);
                // The next screen is started before this one finishes, so the user lands on it
                // rather than on the screen below.
                activity.startActivity(intent);
                activity.finish();
            }
        } else if (it instanceof Throwable) {
            loadingDialog = activity.loadingDialog;
            if (loadingDialog != null)
                loadingDialog.dismiss();
            DialogUtils.DialogHelper dialogHelper = DialogUtils.dialogHelper;
            Activity activity = this.activity.activity;
            Intrinsics.checkNotNull(activity);
            DialogUtils.DialogHelper.showErrorDialog(dialogHelper, activity, (Throwable) it, "Error", 0, 0, 0, 56);
        }
    }

    public final PasswordResetActivity activity;
}
