package app.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;
import com.normerix.gyapu.activity.RegisterActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * On every keystroke in the email field, clears that field's error so an old validation message
 * does not stay while the user corrects it.
 */
public final class RegisterEmailWatcher implements TextWatcher {
    public final RegisterActivity activity;

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public RegisterEmailWatcher(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        RegisterActivity registerActivity = this.activity;
        TextInputLayout emailLayout = registerActivity.emailLayout;
        Intrinsics.checkNotNull(emailLayout);
        registerActivity.setFieldError(emailLayout, "");
    }
}
