/*
 * Handles failure of a Play services task on the contact screen. It dismisses the loading dialog
 * if one exists, clears the activity's captcha-verified flag and shows a long toast with the
 * task-failure message.
 */
package app.listener;

import android.widget.Toast;

import com.normerix.gyapu.R;
import com.normerix.gyapu.activity.ContactUsActivity;

import app.ui.dialog.LoadingDialog;
import com.google.android.gms.tasks.OnFailureListener;
import kotlin.jvm.internal.Intrinsics;

public final class ContactUsFailureListener implements OnFailureListener {
    public final ContactUsActivity activity;

    @Override
    public final void onFailure(Exception exc) {
        Intrinsics.checkNotNullParameter(exc, "e");
        LoadingDialog loadingDialog = this.activity.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Cleared so that an earlier successful check does not stay in force after this failure.
        this.activity.captchaVerified = false;
        ContactUsActivity contactUsActivity = this.activity;
        Toast.makeText(contactUsActivity, contactUsActivity.getString(R.string.task_completion_failed_msg), Toast.LENGTH_LONG).show();
    }

    public ContactUsFailureListener(ContactUsActivity contactUsActivity) {
        this.activity = contactUsActivity;
    }
}
