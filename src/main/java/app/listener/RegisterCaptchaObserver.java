/*
 * Success callback for a SafetyNet reCAPTCHA request on the register screen. It always dismisses
 * the loading dialog. When a non-empty token comes back, it shows a success toast, stores the
 * token in captchaToken and ticks the captcha check box. A null or empty token changes nothing
 * else.
 */
package app.listener;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.Toast;

import com.normerix.gyapu.R;
import com.normerix.gyapu.activity.RegisterActivity;

import app.ui.dialog.LoadingDialog;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnSuccessListener;
import kotlin.jvm.internal.Intrinsics;

public final class RegisterCaptchaObserver<TResult> implements OnSuccessListener {

    public final RegisterActivity registerActivity;

    public RegisterCaptchaObserver(RegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast expects the task result to be a RecaptchaTokenResponse; any other type throws
        // ClassCastException.
        SafetyNetApi.RecaptchaTokenResponse response = (SafetyNetApi.RecaptchaTokenResponse) result;
        LoadingDialog loadingDialog = this.registerActivity.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        Intrinsics.checkNotNullExpressionValue(response, "response");
        String token = response.getTokenResult();
        if (token != null && token.length() > 0) {
            Activity activity = this.registerActivity;
            Toast.makeText(activity, activity.getString(R.string.recaptcha_verification_success), Toast.LENGTH_LONG).show();
            // The token is read again and a null maps to the empty string, so captchaToken is
            // never set to null here.
            String tokenResult = response.getTokenResult();
            if (tokenResult == null) {
                tokenResult = "";
            }
            this.registerActivity.captchaToken = tokenResult;
            CheckBox checkBox = this.registerActivity.captchaCheckBox;
            if (checkBox != null) {
                checkBox.setChecked(true);
            }
        }
    }
}
