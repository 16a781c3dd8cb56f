/*
 * Sends and checks a one-time code for the user's mobile number through ProfileViewModel's profile
 * service. Both buttons go through send, which saves the number, records the action and marks the
 * request as started. The answer reaches accountUpdateResult through AccountUpdateObserver, and
 * the single observer set in onCreate shows the dialogs and decides whether to finish. The action
 * field links the two halves, so only a successful VERIFY closes the screen.
 */
package com.normerix.gyapu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import app.listener.NumberVerificationBackListener;
import app.listener.NumberVerificationCallback;
import app.ui.dialog.LoadingDialog;
import app.ui.dialog.MessageDialog;
import app.util.DialogUtils;
import app.util.OtpAction;
import app.viewmodel.AccountUpdateObserver;
import app.util.IntentKeys;
import app.viewmodel.ProfileViewModel;

import com.google.gson.JsonObject;
import com.normerix.gyapu.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Mobile number verification by OTP: a code is sent to the number entered (kept in
 * pref_user_mobile_number), and the code entered verifies it; the screen then finishes with
 * RESULT_OK. Back cancels; logging out instead finishes with 2222 (NumberVerificationCallback).
 */
public final class NumberVerificationActivity extends AppCompatActivity {
    public ProfileViewModel profileViewModel;
    public LoadingDialog loadingDialog;
    public EditText numberInput, codeInput;
    /** The action of the request whose answer is awaited. */
    public OtpAction action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_verification);
        profileViewModel = new ViewModelProvider(this).get(ProfileViewModel.class);
        loadingDialog = new LoadingDialog(this, "");
        Toolbar toolbar = findViewById(R.id.toolbar_default);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new NumberVerificationBackListener(this));
        numberInput = findViewById(R.id.et_mobile_number);
        codeInput = findViewById(R.id.et_verification_code);
        // Prefills the last number sent, or leaves the field empty when none has been saved.
        numberInput.setText(PreferenceManager.getDefaultSharedPreferences(this).getString("pref_user_mobile_number", ""));
        findViewById(R.id.btn_send_code).setOnClickListener(view -> send(OtpAction.OTP_GENERATE));
        findViewById(R.id.btn_verify).setOnClickListener(view -> send(OtpAction.VERIFY));
        // Logout asks for confirmation first, and the dialog's callback is given this activity to
        // act on the chosen button.
        findViewById(R.id.btn_logout).setOnClickListener(view -> MessageDialog.show(new MessageDialog(this, 0, 0.9f),
                getString(R.string.logout), getString(R.string.logout_message), getString(R.string.logout), getString(R.string.cancel),
                null, null, null, null, 0, new NumberVerificationCallback(this), true, 0L, false, 0));
        // Values are told apart by type: a Long means a request has started, a Throwable is an
        // error, and a JsonObject is the server's answer. Any other value only dismisses the
        // dialog.
        profileViewModel.accountUpdateResult.observe(this, value -> {
            if (value instanceof Long) {
                loadingDialog.show("");
                return;
            }
            loadingDialog.dismiss();
            if (value instanceof Throwable) {
                DialogUtils.DialogHelper.showErrorDialog(DialogUtils.dialogHelper, this, (Throwable) value, null, 0, 0, 0, 60);
            } else if (value instanceof JsonObject) {
                // The answer is read for a string msg field. After a successful OTP_GENERATE the
                // screen only shows that text and stays open for the code to be entered.
                Toast.makeText(this, ((JsonObject) value).get("msg").getAsString(), Toast.LENGTH_LONG).show();
                if (action == OtpAction.VERIFY) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        });
    }

    /**
     * Records the action before the request so the observer can tell which kind of answer it is
     * handling.
     */
    private void send(OtpAction otpAction) {
        action = otpAction;
        String number = numberInput.getText().toString().trim();
        // The trimmed number is saved before the request, whether or not the request succeeds, so
        // it is prefilled next time.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("pref_user_mobile_number", number).apply();
        JsonObject body = new JsonObject();
        body.addProperty("action", otpAction.name());
        body.addProperty("mobile_no", number);
        // The enum's name goes in the action field, e.g. "VERIFY". The trimmed otp field is added
        // only for that action.
        if (otpAction == OtpAction.VERIFY) {
            body.addProperty("otp", codeInput.getText().toString().trim());
        }
        // Marks the request as started before it is subscribed, so the observer reacts before any
        // answer can arrive.
        profileViewModel.accountUpdateResult.setValue(IntentKeys.LOADING);
        // The saved auth preference is sent as the credential, or an empty string when none is
        // stored. The call runs on io and answers on the main thread, where AccountUpdateObserver
        // writes to the LiveData.
        profileViewModel.profileService.otp(PreferenceManager.getDefaultSharedPreferences(this).getString("auth", ""), body)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AccountUpdateObserver(profileViewModel));
    }
}
