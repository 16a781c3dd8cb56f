/*
 * Screen for changing a password, where the old password and the new one typed twice are checked
 * on click and then sent with an auth token read from default shared preferences. The view model's
 * profile web service runs the request on an IO thread and hands the result on the main thread to
 * AccountUpdateObserver. ChangePasswordResultObserver is registered on accountUpdateResult, which
 * the click sets to loading. View lookups and listener wiring are null-guarded, and validation
 * errors go through showError.
 */
package com.normerix.gyapu.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.normerix.gyapu.R;
import com.normerix.gyapu.repository.RepositoryInterface;

import app.ui.dialog.LoadingDialog;

import app.listener.ChangePasswordCloseClickListener;
import app.listener.ChangePasswordResultObserver;
import app.listener.ChangePasswordTextWatcher;
import app.listener.ConfirmPasswordTextWatcher;
import app.listener.PasswordTextWatcher;
import app.viewmodel.AccountUpdateObserver;
import app.util.IntentKeys;
import app.viewmodel.ProfileViewModel;

import com.google.gson.JsonObject;

import java.util.Objects;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.Single;

public final class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener {

    public AppCompatButton btnChangePassword;
    public TextInputEditText etOldPassword, etNewPassword, etRetypePassword;
    public TextInputLayout tilOldPassword, tilNewPassword, tilRetypePassword;
    public ProfileViewModel userViewModel;
    public Activity activity;
    public Toolbar toolbar;
    /**
     * Loading dialog built in onCreate with an empty message; nothing in this class shows or
     * dismisses it.
     */
    public LoadingDialog customDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepassword);

        activity = this;
        userViewModel = new ViewModelProvider(this).get(ProfileViewModel.class);
        customDialog = new LoadingDialog(this, "");

        etOldPassword = findViewById(R.id.et_changepassword_oldpassword);
        etNewPassword = findViewById(R.id.et_changepassword_newpw);
        etRetypePassword = findViewById(R.id.et_changepassword_repw);

        tilOldPassword = findViewById(R.id.tiloldpassword);
        tilNewPassword = findViewById(R.id.tilnewpassword);
        tilRetypePassword = findViewById(R.id.tilretypepw);

        // Each watcher is attached only if its field exists in the layout, so a layout missing one
        // of these ids does not crash here; onClick then treats that field as empty.
        if (etOldPassword != null) {
            etOldPassword.addTextChangedListener(new ChangePasswordTextWatcher(this));
        }
        if (etNewPassword != null) {
            etNewPassword.addTextChangedListener(new PasswordTextWatcher(this));
        }
        if (etRetypePassword != null) {
            etRetypePassword.addTextChangedListener(new ConfirmPasswordTextWatcher(this));
        }

        btnChangePassword = findViewById(R.id.btn_changepassword);
        toolbar = findViewById(R.id.toolbar_default);
        if (toolbar != null) {
            toolbar.setTitle("Change Password");
        }
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new ChangePasswordCloseClickListener(this));
        }

        if (btnChangePassword != null) {
            btnChangePassword.setOnClickListener(this);
        }
        if (userViewModel != null) {
            // With this activity as lifecycle owner, ChangePasswordResultObserver receives state
            // only while the screen is active.
            userViewModel.accountUpdateResult.observe(this, new ChangePasswordResultObserver(this));
        }
    }

    @Override
    public void onClick(View view) {
        TextInputLayout til;
        String string;
        Editable text;
        // Only the change button triggers work; any other view given this listener is ignored.
        if (Objects.equals(view, this.btnChangePassword)) {
            // Empty checks run in the order old, new, retype. The first empty field gets
            // password_validation_error through the showError call at the end, and later fields
            // are not checked on that click.
            if (this.etOldPassword == null || (text = etOldPassword.getText()) == null || text.toString().length() == 0) {
                til = this.tilOldPassword;
                string = getString(R.string.password_validation_error);
            } else if (this.etNewPassword == null || (text = etNewPassword.getText()) == null || text.toString().length() == 0) {
                til = this.tilNewPassword;
                string = getString(R.string.password_validation_error);
            } else if (this.etRetypePassword == null || (text = etRetypePassword.getText()) == null || text.toString().length() == 0) {
                til = this.tilRetypePassword;
                string = getString(R.string.password_validation_error);
            } else {
                text = this.etNewPassword != null ? this.etNewPassword.getText() : null;
                String newPassword = text != null ? text.toString() : "";
                text = this.etRetypePassword != null ? this.etRetypePassword.getText() : null;
                String retypePassword = text != null ? text.toString() : "";
                // Exact, case-sensitive String.equals, so "Pass1" and "pass1" count as a mismatch.
                if (newPassword.equals(retypePassword)) {
                    ProfileViewModel viewModel = userViewModel;
                    if (viewModel != null) {
                        text = this.etOldPassword != null ? this.etOldPassword.getText() : null;
                        String oldPassword = text != null ? text.toString() : "";
                        JsonObject body = new JsonObject();
                        body.addProperty("oldPassword", oldPassword);
                        body.addProperty("newPassword", newPassword);
                        // newPassword2 repeats newPassword, which already equals the retyped text
                        // here.
                        body.addProperty("newPassword2", newPassword);
                        RepositoryInterface.ProfileWebService webService = viewModel.profileService;
                        Single<JsonObject> request;
                        if (webService != null) {
                            // requireNonNull throws NullPointerException if the view model has no
                            // context, so the click fails before any request is built.
                            Context context = Objects.requireNonNull(viewModel.context);
                            String auth = "";
                            try {
                                // The token comes from the "auth" key of default shared
                                // preferences. A null value or any exception while reading leaves
                                // it as an empty string, which is still sent.
                                String savedAuth = PreferenceManager.getDefaultSharedPreferences(context)
                                        .getString("auth", "");
                                if (savedAuth != null) {
                                    auth = savedAuth;
                                }
                            } catch (Exception e) {
                                // an unreadable preference leaves the token empty
                            }
                            request = webService.changePassword(auth, body);
                        } else {
                            request = null;
                        }
                        MutableLiveData<Object> state = viewModel.accountUpdateResult;
                        if (state != null) {
                            // setValue has to run on the main thread, which holds because onClick
                            // is a UI callback. The loading state is set after the request is
                            // built, and it is set even when the request is null.
                            state.setValue(IntentKeys.LOADING);
                        }
                        if (request != null) {
                            request.subscribeOn(io.reactivex.schedulers.Schedulers.io()).unsubscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new AccountUpdateObserver(viewModel));
                            // Returning here, and at the outer return, skips the showError call
                            // below. A sent request, a null view model or a null service therefore
                            // leaves the layouts unchanged.
                            return;
                        }
                    }
                    return;
                }
                // On a mismatch the new-password layout is flagged here, and the retype layout is
                // flagged by the shared showError call that follows.
                showError(this.tilNewPassword, getString(R.string.password_do_not_match));
                til = this.tilRetypePassword;
                string = getString(R.string.password_do_not_match);
            }
            showError(til, string);
        }
    }

    /**
     * An empty message clears the layout's error with setError(null), and any other text is shown
     * as the error. errorMessage must not be null, since length() is called on it.
     */
    public final void showError(TextInputLayout til, String errorMessage) {
        if (errorMessage.length() == 0) {
            til.setError(null);
        } else {
            til.setError(errorMessage);
        }
    }
}
