/*
 * Runs the two steps of the e-mail check over one LiveData. onCreate wires up the screen and fires
 * the send request straight away, and the verify button fires the check with the trimmed code.
 * Both requests go through send, which posts a loading value and subscribes an
 * AccountUpdateObserver built on profileViewModel. The single observer on accountUpdateResult
 * reacts to each value by its type, and the verifying flag tells it which request a success
 * belongs to.
 */
package com.normerix.gyapu.custom;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import app.ui.dialog.LoadingDialog;
import app.util.DialogUtils;
import app.viewmodel.AccountUpdateObserver;
import app.util.IntentKeys;
import app.viewmodel.ProfileViewModel;

import com.google.gson.JsonObject;
import com.normerix.gyapu.R;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Email verification: a code is sent to the account's e-mail address when the screen opens; the
 * code entered verifies the address and the screen finishes with RESULT_OK. Back cancels.
 */
public final class EmailVerificationActivity extends AppCompatActivity {
    public ProfileViewModel profileViewModel;
    public LoadingDialog loadingDialog;
    public EditText codeInput;
    /** Whether the answer awaited is the verification's (else the sending's). */
    public boolean verifying;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_verification);
        profileViewModel = new ViewModelProvider(this).get(ProfileViewModel.class);
        loadingDialog = new LoadingDialog(this, "");
        Toolbar toolbar = findViewById(R.id.toolbar_default);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        codeInput = findViewById(R.id.et_verification_code);
        findViewById(R.id.btn_verify).setOnClickListener(view -> {
            JsonObject body = new JsonObject();
            body.addProperty("code", codeInput.getText().toString().trim());
            // Set before the request, so the success that follows finishes the screen. It is never
            // reset, so after one verify tap any later success also finishes it.
            verifying = true;
            send(profileViewModel.profileService.verifyEmail(token(), body));
        });
        // Observation is tied to this activity's lifecycle, so a value set while it is stopped
        // arrives only when it starts again, and only the latest one.
        profileViewModel.accountUpdateResult.observe(this, value -> {
            // A Long is the loading value that send posts; it shows the dialog and skips the rest.
            if (value instanceof Long) {
                loadingDialog.show("");
                return;
            }
            loadingDialog.dismiss();
            if (value instanceof Throwable) {
                // A failure only shows the error dialog: the screen stays open and the code can be
                // entered again.
                DialogUtils.DialogHelper.showErrorDialog(DialogUtils.dialogHelper, this, (Throwable) value, null, 0, 0, 0, 60);
            } else if (value instanceof JsonObject) {
                // Both the send reply and the verify reply show their msg string as a long toast.
                Toast.makeText(this, ((JsonObject) value).get("msg").getAsString(), Toast.LENGTH_LONG).show();
                if (verifying) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        });
        // Because this sits in onCreate, every new instance asks for a fresh code, including one
        // rebuilt after a rotation.
        send(profileViewModel.profileService.sendEmailVerification(token()));
    }

    private String token() {
        // Reads the token stored under "auth" in the default preferences on every request, so a
        // token replaced in between is picked up.
        return PreferenceManager.getDefaultSharedPreferences(this).getString("auth", "");
    }

    private void send(Single<JsonObject> request) {
        // setValue must be called on the main thread, and both callers run there. When called from
        // onCreate, the observer is not active yet and sees only the latest value once the
        // activity starts.
        profileViewModel.accountUpdateResult.setValue(IntentKeys.LOADING);
        // The request runs on the io scheduler and its outcome is delivered on the main thread,
        // where LiveData's setValue is allowed.
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AccountUpdateObserver(profileViewModel));
    }
}
