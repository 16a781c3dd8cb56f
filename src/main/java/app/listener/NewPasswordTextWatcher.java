/*
 * Clears the new-password layout's error on ChangeForgotPasswordActivity once the field holds any
 * text, and leaves the error in place while the field is empty.
 */
package app.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;
import com.normerix.gyapu.activity.ChangeForgotPasswordActivity;

import kotlin.jvm.internal.Intrinsics;

public final class NewPasswordTextWatcher implements TextWatcher {
    public NewPasswordTextWatcher(ChangeForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // String.valueOf maps a null Editable to "null", so only an empty buffer skips the clear;
        // typing one character removes the error, while deleting back to empty keeps whatever is
        // shown.
        if (String.valueOf(s).length() > 0) {
            TextInputLayout textInputLayout = this.activity.tilNewPassword;
            if (textInputLayout != null) {
                textInputLayout.setError(null);
            } else {
                // Thrown, naming tilNewPassword, when that layout has not been assigned yet.
                Intrinsics.throwUninitializedPropertyAccessException("tilNewPassword");
                throw null;
            }
        }
    }

    public final ChangeForgotPasswordActivity activity;
}
