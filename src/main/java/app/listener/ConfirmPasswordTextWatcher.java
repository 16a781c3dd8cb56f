/*
 * On every edit of the confirmation field, passes an empty message to the activity's showError for
 * both the retype layout and the new-password layout, so any change resets the messages on the
 * pair.
 */
package app.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;
import com.normerix.gyapu.activity.ChangePasswordActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmPasswordTextWatcher implements TextWatcher {
    public ConfirmPasswordTextWatcher(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The retype layout is reset first, then the new-password one; checkNotNull throws a
        // NullPointerException at whichever layout is still null, and a throw at the first skips
        // the second.
        ChangePasswordActivity passwordActivity = activity;
        TextInputLayout layout = passwordActivity.tilRetypePassword;
        Intrinsics.checkNotNull(layout);
        passwordActivity.showError(layout, "");
        passwordActivity = activity;
        layout = passwordActivity.tilNewPassword;
        Intrinsics.checkNotNull(layout);
        passwordActivity.showError(layout, "");

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public final ChangePasswordActivity activity;
}
