/*
 * Drives the change-password screen's loading dialog, success toast and error dialog from values
 * of mixed type published to this observer. It reads the activity's customDialog and activity
 * fields, which must be set before values arrive. Values of any other type, including null, are
 * ignored.
 */
package app.listener;

import android.app.Activity;
import android.widget.Toast;

import com.normerix.gyapu.activity.ChangePasswordActivity;

import java.util.Objects;

import app.ui.dialog.LoadingDialog;
import app.util.DialogUtils;
import app.util.DialogUtils.DialogHelper;
import com.google.gson.JsonObject;
import androidx.lifecycle.Observer;

/**
 * Reacts to the change-password request: a Long shows the progress dialog, a JsonObject means
 * success and a Throwable means failure.
 */
public final class ChangePasswordResultObserver implements Observer<Object> {

    public final ChangePasswordActivity changePasswordActivity;

    public ChangePasswordResultObserver(ChangePasswordActivity changePasswordActivity) {
        this.changePasswordActivity = changePasswordActivity;
    }

    @Override
    public void onChanged(Object t) {
        if (t instanceof Long) {
            LoadingDialog loadingDialog = this.changePasswordActivity.customDialog;
            // customDialog may be null, and then both the show here and the later dismiss are
            // skipped without error.
            if (loadingDialog != null) {
                loadingDialog.show("Applying changes.Please wait...");
            }
        } else if (t instanceof JsonObject) {
            LoadingDialog loadingDialog = this.changePasswordActivity.customDialog;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            Activity activity = this.changePasswordActivity.activity;
            // A null activity field throws NullPointerException here, so the toast and finish
            // never run.
            Objects.requireNonNull(activity);
            Toast.makeText(activity, "Change password success", Toast.LENGTH_LONG).show();
            // The dialog is dismissed before finish so it does not stay open over a closing
            // screen.
            this.changePasswordActivity.finish();

        } else if (t instanceof Throwable) {
            LoadingDialog loadingDialog = this.changePasswordActivity.customDialog;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            Activity activity = this.changePasswordActivity.activity;
            Objects.requireNonNull(activity);
            // Unlike success, failure keeps the screen open so the user can try again. The numeric
            // arguments pass straight through to DialogHelper.
            DialogHelper.showErrorDialog(DialogUtils.dialogHelper, activity, (Throwable) t, "Error!!", 0, 0, 0, 56);
        }
    }
}
