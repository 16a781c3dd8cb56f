/*
 * Turns each value published for the contact form into dialog, toast or reset actions on
 * ContactUsActivity. Every value first dismisses the loading dialog, so a Long dismisses it and
 * then shows it again with an empty message. A JsonObject reply is read for a boolean success and
 * a string msg. A failure unticks the captcha check box and clears captchaVerified, so the user
 * must verify again before resending.
 */
package app.listener;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.Toast;

import com.normerix.gyapu.activity.ContactUsActivity;

import java.util.Objects;

import app.ui.dialog.LoadingDialog;
import app.util.DialogUtils;
import app.util.DialogUtils.DialogHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import androidx.lifecycle.Observer;

/**
 * Handles the contact form submission: a Long shows the dialog, a JsonObject is the reply and a
 * Throwable shows an error dialog.
 */
public final class ContactUsResultObserver implements Observer<Object> {

    public final ContactUsActivity contactUsActivity;

    public ContactUsResultObserver(ContactUsActivity contactUsActivity) {
        this.contactUsActivity = contactUsActivity;
    }

    @Override
    public void onChanged(Object t) {
        LoadingDialog loadingDialog = this.contactUsActivity.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (t instanceof Long) {
            LoadingDialog dialog = this.contactUsActivity.loadingDialog;
            if (dialog != null) {
                dialog.show("");
            }
        } else if (t instanceof JsonObject) {
            JsonObject result = (JsonObject) t;
            JsonPrimitive successValue = result.getAsJsonPrimitive("success");
            // A missing success key counts as false. For example, a reply with only msg shows that
            // message and keeps the form open.
            boolean status = successValue != null ? successValue.getAsBoolean() : false;
            JsonPrimitive m = result.getAsJsonPrimitive("msg");
            String msg = "";
            // A missing msg falls back to the empty string, which gives an empty toast.
            String message = m != null ? m.getAsString() : msg;
            if (message == null) {
                message = msg;
            }
            // The screen closes only on success; a false status leaves the form open and shows the
            // message.
            if (status) {
                Activity activity = contactUsActivity.activity;
                Objects.requireNonNull(activity);
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                this.contactUsActivity.finish();
            } else {
                Toast.makeText(contactUsActivity.activity, message, Toast.LENGTH_LONG).show();
            }
        } else if (t instanceof Throwable) {
            Activity activity = this.contactUsActivity.activity;
            Objects.requireNonNull(activity);
            DialogHelper.showErrorDialog(DialogUtils.dialogHelper, activity, (Throwable) t, (String) null, 0, 0, 0, 60);
            // The check box and the captchaVerified flag are reset together, so the UI and the
            // flag agree after an error.
            CheckBox checkBox = this.contactUsActivity.captchaCheckBox;
            if (checkBox != null) {
                checkBox.setChecked(false);
            }
            this.contactUsActivity.captchaVerified = false;
        }
    }
}
