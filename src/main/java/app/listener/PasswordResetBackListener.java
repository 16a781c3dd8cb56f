/*
 * Click handler that closes PasswordResetActivity with finish, ignoring the clicked view, so the
 * user returns to the screen that opened it.
 */
package app.listener;

import android.view.View;

import com.normerix.gyapu.activity.PasswordResetActivity;

public final class PasswordResetBackListener implements View.OnClickListener {
    public PasswordResetBackListener(PasswordResetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

    public final PasswordResetActivity activity;
}
