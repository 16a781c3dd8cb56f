/*
 * Screen for finishing a password reset: the user enters a reset code and a new password twice,
 * and a click on the change button validates the fields and sends them with the email passed in
 * the launching intent. The request goes through the view model's profile web service on an IO
 * thread, and its result reaches AccountUpdateObserver on the main thread. ForgotPasswordObserver
 * is registered on the view model's accountUpdateResult, which the click hands a loading marker
 * first.
 */
package com.normerix.gyapu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.normerix.gyapu.R;
import com.normerix.gyapu.repository.RepositoryInterface;

import app.ui.dialog.LoadingDialog;

import app.listener.ForgotPasswordClickListener;
import app.listener.ForgotPasswordObserver;
import app.listener.NewPasswordTextWatcher;
import app.listener.ResetCodeTextWatcher;
import app.listener.RetypePasswordTextWatcher;
import app.util.AppConstants;
import app.util.IntentKeys;
import app.viewmodel.AccountUpdateObserver;
import app.viewmodel.ProfileViewModel;

import com.google.gson.JsonObject;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.Single;

import kotlin.text.StringsKt;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class ChangeForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    public AppCompatButton btnChangePassword;
    public TextInputEditText etNewPassword, etCode, etRetypePassword;
    public TextInputLayout tilRetypePassword, tilResetCode, tilNewPassword;
    public ProfileViewModel userViewModel;
    public Activity activity;

    public Toolbar toolbar;

    /**
     * Email the reset belongs to. It stays empty rather than null when the intent has no EMAIL
     * extra, so the request body always gets an email string.
     */
    public String email = "";
    /**
     * Loading dialog created in onCreate with an empty message; other classes reach it through
     * getCustomDialog.
     */
    public LoadingDialog customDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_change);


        activity = this;
        toolbar = findViewById(R.id.toolbar_default);
        toolbar.setNavigationOnClickListener(new ForgotPasswordClickListener(this));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setTitle("Change Password");
        customDialog = new LoadingDialog(this, "");
        // ViewModelProvider scoped to this activity returns the same ProfileViewModel across
        // configuration changes, so accountUpdateResult is kept when the screen is recreated.
        userViewModel = new ViewModelProvider(this).get(ProfileViewModel.class);
        btnChangePassword = findViewById(R.id.btn_changepassword);
        etCode = findViewById(R.id.et_code_passwordchange);
        tilNewPassword = findViewById(R.id.til_newpassword);
        etNewPassword = findViewById(R.id.et_newpassword);
        tilRetypePassword = findViewById(R.id.til_repassword);
        tilResetCode = findViewById(R.id.til_resetcode);
        etRetypePassword = findViewById(R.id.et_repassword);
        btnChangePassword.setOnClickListener(this);
        etCode.addTextChangedListener(new ResetCodeTextWatcher(this));
        etNewPassword.addTextChangedListener(new NewPasswordTextWatcher(this));
        etRetypePassword.addTextChangedListener(new RetypePasswordTextWatcher(this));

        Intent intent=getIntent();
        // A missing intent or a missing extra both fall back to an empty email, and onClick still
        // sends the reset in that case.
        String stringExtra = intent != null ? intent.getStringExtra(IntentKeys.EMAIL) : null;
        email = stringExtra != null ? stringExtra : "";
        // With this activity as lifecycle owner, ForgotPasswordObserver receives updates only
        // while the screen is active and is removed when it is destroyed.
        userViewModel.accountUpdateResult.observe(this, new ForgotPasswordObserver(this));

    }

    /**
     * Static accessor that takes the activity explicitly; it returns null only if called before
     * onCreate has run.
     */
    public static final LoadingDialog getCustomDialog(ChangeForgotPasswordActivity activity) {
        return activity.customDialog;
    }

    /**
     * Handles the change-password button, the only view given this listener here, without checking
     * which view was clicked. A null field or null text is read as an empty string.
     */
    @Override
    public void onClick(View v) {
        Editable text;
        AppCompatEditText et = etCode;
        String code = (et == null || (text = et.getText()) == null) ? "" : text.toString();
        et = etNewPassword;
        String newPassword = (et == null || (text = et.getText()) == null) ? "" : text.toString();
        et = this.etRetypePassword;
        text = et != null ? et.getText() : null;
        String retypePassword = text != null ? text.toString() : "";
        TextInputLayout til;
        // Checks run in the order code, new password, retype and stop at the first empty one, so
        // only one layout gets an error per click. For example, an empty code and an empty new
        // password flag only the code field.
        if (code.isEmpty()) {
            til = this.tilResetCode;
            til.setError(getString(R.string.validation_error_text));
        } else if (newPassword.isEmpty()) {
            til = this.tilNewPassword;
            til.setError(getString(R.string.validation_error_text));
        } else if (retypePassword.isEmpty()) {
            til = this.tilRetypePassword;
            til.setError(getString(R.string.validation_error_text));
        } else if (StringsKt.equals(newPassword, retypePassword, false)) {
            ProfileViewModel viewModel = userViewModel;
            JsonObject body = new JsonObject();
            body.addProperty("code", code);
            body.addProperty("password", newPassword);
            // confirm_password reuses newPassword, which equals the retyped text at this point.
            body.addProperty("confirm_password", newPassword);
            body.addProperty("email", email);
            MutableLiveData<Object> state = viewModel.accountUpdateResult;
            if (state != null) {
                // The loading marker is passed before the request is built, so it is still issued
                // when profileService is null and nothing is sent.
                AppConstants.update(IntentKeys.LOADING, state);
            }
            Single<JsonObject> request = null;
            RepositoryInterface.ProfileWebService webService = viewModel.profileService;
            if (webService != null) {
                request = webService.changeForgotPassword(body);
            }
            if (request != null) {
                // The network call runs and is disposed on the IO scheduler, and the result is
                // delivered on the main thread to AccountUpdateObserver, which is given the view
                // model.
                request.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AccountUpdateObserver(viewModel));
            }
        } else {
            // On a mismatch both password layouts show the same message and no request is sent.
            til = this.tilNewPassword;
            til.setError(getString(R.string.password_do_not_match));
            til = this.tilRetypePassword;
            til.setError(getString(R.string.password_do_not_match));
        }
    }
}
