/*
 * Validates an email address typed into a single field and, if it passes, submits it as a password
 * reset request through the profile view model's web service. onCreate has to run first. It binds
 * the views, makes this activity the reset button's click handler and attaches
 * PasswordResetObserver to the view model's responseLiveData. onClick posts IntentKeys.LOADING to
 * that same LiveData before the request goes out, so the observer sees the loading state first.
 * The request's result is handed to PasswordResetResponseListener, which is built around the same
 * view model.
 */
package com.normerix.gyapu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonObject;
import app.listener.PasswordResetBackListener;
import app.listener.PasswordResetObserver;
import app.ui.dialog.LoadingDialog;
import com.shop.core.viewmodel.PasswordResetResponseListener;
import app.util.IntentKeys;
import app.viewmodel.ProfileViewModel;
import com.normerix.gyapu.R;
import com.normerix.gyapu.repository.RepositoryInterface;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Single;

public final class PasswordResetActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Obtained from ViewModelProvider in onCreate, so it is scoped to this activity. Its
     * responseLiveData is the one both onClick and the observer use.
     */
    public ProfileViewModel profileViewModel;
    public LoadingDialog loadingDialog;
    public Activity activity;
    public EditText emailInput;
    public AppCompatButton resetButton;
    public Toolbar toolbar;

    /**
     * Acts only on the reset button; clicks from any other view are ignored. The empty check runs
     * first, then the format check, and only a value that passes both reaches the network.
     */
    @Override
    public void onClick(View view) {
        if (Intrinsics.areEqual(view, this.resetButton)) {
            EditText editText = this.emailInput;
            Editable text;
            String email;
            // A missing field or missing text becomes "", which then fails the empty check below
            // instead of throwing.
            if (editText == null || (text = editText.getText()) == null || (email = text.toString()) == null) {
                email = "";
            }

            // The field is focused and then given the error, so the message appears on the field
            // itself, and no request is sent.
            if (email.length() == 0) {
                EditText emailField = this.emailInput;
                String errorMessage = getString(R.string.email_validation_error);
                Intrinsics.checkNotNullExpressionValue(errorMessage, "getString(R.string.email_validation_error)");
                Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                if (emailField != null) {
                    emailField.requestFocus();
                }
                if (emailField != null) {
                    emailField.setError(errorMessage);
                }
            } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                EditText emailField = this.emailInput;
                String errorMessage = getString(R.string.email_validation_notvalid);
                Intrinsics.checkNotNullExpressionValue(errorMessage, "getString(R.string.email_validation_notvalid)");
                Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                if (emailField != null) {
                    emailField.requestFocus();
                }
                if (emailField != null) {
                    emailField.setError(errorMessage);
                }
            } else {
                ProfileViewModel profileViewModel = this.profileViewModel;
                if (profileViewModel != null) {
                    Intrinsics.checkNotNullParameter(email, "email");
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("email", email);
                    MutableLiveData<Object> responseData = profileViewModel.responseLiveData;
                    // Posted with setValue, which LiveData requires on the main thread, where
                    // onClick runs. Doing this before subscribing publishes the loading state
                    // before any response can arrive.
                    if (responseData != null) {
                        responseData.setValue(IntentKeys.LOADING);
                    }
                    Single<JsonObject> request = null;
                    RepositoryInterface.ProfileWebService profileWebService = profileViewModel.profileService;
                    if (profileWebService != null) {
                        // If the service is null, request stays null and the subscription below is
                        // skipped.
                        request = profileWebService.sendPasswordResetRequest(jsonObject);
                    }
                    if (request != null) {
                        // The network call runs on the io scheduler and the listener is called
                        // back on the main thread, where it may touch the view model's LiveData
                        // and the UI.
                        request.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PasswordResetResponseListener(profileViewModel));
                    }
                }
            }
        }
    }

    /**
     * Every view lookup is null-tolerant here, so a view missing from the layout only causes its
     * own setup step to be skipped.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_reset_password);
        this.activity = this;

        this.loadingDialog = new LoadingDialog(this, "");
        this.profileViewModel = new ViewModelProvider(this).get(ProfileViewModel.class);
        this.emailInput = findViewById(R.id.et_password_reset);
        this.resetButton = findViewById(R.id.btn_reset_password);
        this.toolbar = findViewById(R.id.toolbar_default);
        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        }
        Toolbar navigationToolbar = this.toolbar;
        if (navigationToolbar != null) {
            navigationToolbar.setNavigationOnClickListener(new PasswordResetBackListener(this));
        }
        Button button = this.resetButton;
        if (button != null) {
            button.setOnClickListener(this);
        }
        ProfileViewModel profileViewModel = this.profileViewModel;
        if (profileViewModel != null) {
            MutableLiveData<Object> responseData = profileViewModel.responseLiveData;
            if (responseData != null) {
                // The observer is tied to this activity's lifecycle. It receives updates only
                // while the activity is at least started and is removed when the activity is
                // destroyed.
                responseData.observe(this, new PasswordResetObserver(this));
            }
        }
    }
}
