/*
 * Handles failure of a Play services task on the registration screen by dismissing the loading
 * dialog, if one exists, and showing a long toast with the task-failure message. It changes no
 * other activity state.
 */
package app.listener;

import android.widget.Toast;

import com.normerix.gyapu.R;
import com.normerix.gyapu.activity.RegisterActivity;

import app.ui.dialog.LoadingDialog;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.tasks.OnFailureListener;

public final class RegisterFailureListener implements OnFailureListener {
    public final RegisterActivity activity;

    @Override
    public final void onFailure(Exception exc) {
        Intrinsics.checkNotNullParameter(exc, "e");
        LoadingDialog loadingDialog = this.activity.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        RegisterActivity registerActivity = this.activity;
        Toast.makeText(registerActivity, registerActivity.getString(R.string.task_completion_failed_msg), Toast.LENGTH_LONG).show();
    }

    public RegisterFailureListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }
}
