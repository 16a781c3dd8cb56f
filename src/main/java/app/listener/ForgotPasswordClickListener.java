/*
 * Click handler that closes ChangeForgotPasswordActivity with finish, ignoring which view was
 * clicked.
 */
package app.listener;

import android.view.View;

import com.normerix.gyapu.activity.ChangeForgotPasswordActivity;

public final class ForgotPasswordClickListener implements View.OnClickListener {
    public ForgotPasswordClickListener(ChangeForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        // finish drops the activity, so the user returns to the screen below it on the back stack.
        activity.finish();
    }

    public final ChangeForgotPasswordActivity activity;
}
