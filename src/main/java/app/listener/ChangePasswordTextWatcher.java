/*
 * Clears the old-password field's error state on every edit by handing the activity's showError an
 * empty message for tilOldPassword.
 */
package app.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;
import com.normerix.gyapu.activity.ChangePasswordActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ChangePasswordTextWatcher implements TextWatcher {
    public ChangePasswordTextWatcher(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on each keystroke, before afterTextChanged; checkNotNull throws a
        // NullPointerException if tilOldPassword is still null, so the watcher only works once the
        // layout has been bound.
        ChangePasswordActivity passwordActivity = activity;
        TextInputLayout layout = passwordActivity.tilOldPassword;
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
