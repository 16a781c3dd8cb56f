/*
 * On every edit of the new password, passes an empty message to the activity's showError for the
 * new-password layout and then the retype layout, the same pair ConfirmPasswordTextWatcher resets
 * in the opposite order.
 */
package app.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;
import com.normerix.gyapu.activity.ChangePasswordActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PasswordTextWatcher implements TextWatcher {
    public PasswordTextWatcher(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // checkNotNull throws a NullPointerException if either layout is still null; a throw at
        // the first leaves the retype layout untouched.
        ChangePasswordActivity passwordActivity = activity;
        TextInputLayout layout = passwordActivity.tilNewPassword;
        Intrinsics.checkNotNull(layout);
        passwordActivity.showError(layout, "");
        passwordActivity = activity;
        layout = passwordActivity.tilRetypePassword;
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
