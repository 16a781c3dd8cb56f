package app.listener;

import android.widget.Toast;

import com.normerix.gyapu.R;
import com.normerix.gyapu.activity.RegisterActivity;

import app.ui.common.LoadingDialog;
import z.s.c.j;

/**
 * Failure callback for the registration task. It closes the loading dialog and shows a long toast.
 */
public final class RegisterFailureListener implements h.l.a.c.m.d {
    public final RegisterActivity activity;

    @Override
    public final void onFailure(Exception exc) {
        j.e(exc, "e");
        LoadingDialog loadingDialog = this.activity.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        RegisterActivity registerActivity = this.activity;
        Toast.makeText(registerActivity, registerActivity.getString(R.string.task_completion_failed_msg), 1).show();
        boolean isApiException = exc instanceof h.l.a.c.e.n.b;
    }

    public RegisterFailureListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }
}
