package app.listener;

import android.app.Activity;
import android.widget.Toast;

import com.normerix.gyapu.activity.ChangeForgotPasswordActivity;
import com.normerix.gyapu.home.menu.app.common.LoadingDialog;
import app.util.DialogUtils;

import h.l.c.r;
import h.l.c.u;
import w.p.q;
import z.s.c.j;

/**
 * Reacts to the reset request's states: a Long shows the wait dialog, an r response reports its
 * message, and a Throwable shows an error dialog.
 */
public final class ForgotPasswordObserver implements q<Object> {
    public ForgotPasswordObserver(ChangeForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object it) {
        LoadingDialog loadingDialog;
        if (it instanceof Long) {
            loadingDialog = ChangeForgotPasswordActivity.getCustomDialog(activity);
            if (loadingDialog != null)
                loadingDialog.show("Please wait..");

        } else if (it instanceof r) {
            loadingDialog = ChangeForgotPasswordActivity.getCustomDialog(activity);
            if (loadingDialog != null)
                loadingDialog.dismiss();

            r response = (r) it;

            // success stays false when there is no "success" entry, so the screen stays open.
            boolean success = false;
            if (response.p("success") != null)
                success = response.p("success").c();

            u msgElement = response.p("msg");
            String msg = msgElement != null ? msgElement.j() : null;
            // A missing "msg" still shows a toast, just an empty one.
            if (msg == null)
                msg = "";

            Activity context = activity.activity;
            if (context == null) {
                j.k("activity");
                throw null;
            }
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();

            // Only a successful reset closes the screen; on failure it stays open.
            if (success)
                activity.finish();

        } else if (it instanceof Throwable) {
            LoadingDialog loadingDialog1 = ChangeForgotPasswordActivity.getCustomDialog(activity);
            if (loadingDialog1 != null)
                loadingDialog1.dismiss();
            DialogUtils.DialogHelper dialogHelper = DialogUtils.dialogHelper;
            Activity activity = this.activity.activity;
            if (activity != null) {
                DialogUtils.DialogHelper.showErrorDialog(dialogHelper, activity, (Throwable) it, null, 0, 0, 0, 60);
            } else {
                j.k("activity");
                throw null;
            }
        }
    }

    public final ChangeForgotPasswordActivity activity;
}
