/*
 * On every text change, calls the activity's setFieldError with an empty message for the phone
 * layout, so the field's error resets as soon as the user types. The phone layout must already be
 * set, since a null layout makes the null check throw.
 */
package app.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;
import com.normerix.gyapu.activity.RegisterActivity;

import kotlin.jvm.internal.Intrinsics;

public final class RegisterPhoneWatcher implements TextWatcher {
    public final RegisterActivity activity;

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public RegisterPhoneWatcher(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        RegisterActivity registerActivity = this.activity;
        TextInputLayout phoneLayout = registerActivity.phoneLayout;
        Intrinsics.checkNotNull(phoneLayout);
        registerActivity.setFieldError(phoneLayout, "");
    }
}
