/*
 * Handles a successful SafetyNet reCAPTCHA request on the contact screen. It always dismisses the
 * loading dialog. Only when the response carries a non-empty token does it show a success toast,
 * store the token on the activity, set the verified flag and tick the captcha check box. A null or
 * empty token leaves all of that earlier state as it was.
 */
package app.listener;

import android.widget.CheckBox;
import android.widget.Toast;

import com.normerix.gyapu.R;
import com.normerix.gyapu.activity.ContactUsActivity;

import app.ui.dialog.LoadingDialog;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnSuccessListener;
import kotlin.jvm.internal.Intrinsics;

public final class ContactUsRecaptchaListener<TResult> implements OnSuccessListener {
    public final ContactUsActivity activity;

    @Override
    public void onSuccess(Object result) {
        // The cast throws ClassCastException if the task delivers any other result type.
        SafetyNetApi.RecaptchaTokenResponse tokenResponse = (SafetyNetApi.RecaptchaTokenResponse) result;
        LoadingDialog loadingDialog = this.activity.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        Intrinsics.checkNotNullExpressionValue(tokenResponse, "response");
        String token = tokenResponse.getTokenResult();
        boolean hasToken = false;
        // Example: a null or empty token leaves hasToken false and skips every step below,
        // including the toast.
        if (token != null && (token.length() > 0)) {
            hasToken = true;
        }
        if (hasToken) {
            Toast.makeText(this.activity, this.activity.getString(R.string.recaptcha_verification_success), Toast.LENGTH_LONG).show();
            String tokenResult = tokenResponse.getTokenResult();
            this.activity.captchaToken = tokenResult == null ? "" : tokenResult;
            this.activity.captchaVerified = true;
            CheckBox captchaCheckBox = this.activity.captchaCheckBox;
            if (captchaCheckBox != null) {
                captchaCheckBox.setChecked(true);
            }
        }
    }

    public ContactUsRecaptchaListener(ContactUsActivity contactUsActivity) {
        this.activity = contactUsActivity;
    }
}
