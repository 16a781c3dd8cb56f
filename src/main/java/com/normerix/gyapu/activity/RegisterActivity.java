/*
 * Builds the registration form and hands its values to AuthViewModel.register. The reCAPTCHA
 * check, the field watchers and the click and check listeners all receive this activity and act on
 * its public fields. submitRegistration checks only that e-mail and phone are non-empty, marking
 * the first empty field and scrolling to it. RegisterResultObserver handles what userLiveData
 * reports after register is called.
 */
package com.normerix.gyapu.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import app.listener.RegisterCaptchaObserver;
import app.listener.RegisterCheckChangeListener;
import app.listener.RegisterEmailWatcher;
import app.listener.RegisterFailureListener;
import app.listener.RegisterPhoneWatcher;
import app.listener.RegisterResultObserver;
import app.listener.RegisterScrollRunnable;
import app.listener.TermsClickableSpan;
import app.ui.dialog.LoadingDialog;
import app.viewmodel.AuthViewModel;

import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.material.textfield.TextInputLayout;
import com.normerix.gyapu.R;

import unnamed.RegisterClickListener;

/**
 * Registration: e-mail, mobile number and password, a reCAPTCHA check and the agreement to the
 * terms. The new account is logged in; the screen then finishes with RESULT_OK.
 */
public final class RegisterActivity extends AppCompatActivity {
    /**
     * Passed as the site key to the SafetyNet reCAPTCHA call in verifyCaptcha.
     */
    public static final String RECAPTCHA_SITE_KEY = "recaptcha-site-key";

    public RegisterActivity hostActivity;
    public AuthViewModel authViewModel;
    public LoadingDialog loadingDialog;
    public NestedScrollView scrollView;
    public TextInputLayout emailLayout, phoneLayout, passwordLayout;
    /** The terms checkbox, read under both names. */
    public CheckBox termsCheckBox, agreeCheckBox;
    public CheckBox captchaCheckBox;
    public CardView cardView;
    /**
     * An empty token means no check has passed. verifyCaptcha calls isEmpty on it, so it must
     * never be set to null.
     */
    public String captchaToken = "";
    public String pendingMessage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        hostActivity = this;
        authViewModel = new ViewModelProvider(this).get(AuthViewModel.class);
        loadingDialog = new LoadingDialog(this, "");
        Toolbar toolbar = findViewById(R.id.toolbar_default);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // The first argument selects what RegisterClickListener does: 0 for the toolbar's back
        // arrow, 1 for the login link and 2 for the submit card.
        toolbar.setNavigationOnClickListener(new RegisterClickListener(0, this));
        findViewById(R.id.tv_register_login).setOnClickListener(new RegisterClickListener(1, this));
        scrollView = findViewById(R.id.sv_register);
        emailLayout = findViewById(R.id.til_register_email);
        phoneLayout = findViewById(R.id.til_register_phone);
        passwordLayout = findViewById(R.id.til_register_password);
        emailLayout.getEditText().addTextChangedListener(new RegisterEmailWatcher(this));
        phoneLayout.getEditText().addTextChangedListener(new RegisterPhoneWatcher(this));
        captchaCheckBox = findViewById(R.id.cb_register_captcha);
        captchaCheckBox.setOnClickListener(view -> verifyCaptcha());
        // Both fields hold the same CheckBox, so a change seen through one is seen through the
        // other.
        termsCheckBox = agreeCheckBox = findViewById(R.id.cb_register_terms);
        termsCheckBox.setOnCheckedChangeListener(new RegisterCheckChangeListener(this));
        TextView termsText = findViewById(R.id.tv_register_terms);
        SpannableString terms = new SpannableString(getString(R.string.register_terms));
        // The whole terms string becomes one clickable span. LinkMovementMethod is needed for the
        // TextView to pass taps on to the span.
        terms.setSpan(new TermsClickableSpan(this), 0, terms.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsText.setText(terms);
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        cardView = findViewById(R.id.cv_register_submit);
        cardView.setOnClickListener(new RegisterClickListener(2, this));
        // Registered once here, so the observer sees every value that register later posts to
        // userLiveData.
        authViewModel.userLiveData.observe(this, new RegisterResultObserver(this));
    }

    /** The box is ticked by RegisterCaptchaObserver once the check gives a token. */
    private void verifyCaptcha() {
        // Undoes the click's own toggle unless a token is already held, so the box stays ticked
        // only after a passed check. Once a token exists, further taps start no new check.
        captchaCheckBox.setChecked(!captchaToken.isEmpty());
        if (captchaToken.isEmpty()) {
            // The dialog shows before the asynchronous check starts. Both listeners are scoped to
            // this activity and receive it as their argument.
            loadingDialog.show("");
            SafetyNet.getClient(this).verifyWithRecaptcha(RECAPTCHA_SITE_KEY)
                    .addOnSuccessListener(this, new RegisterCaptchaObserver<>(this))
                    .addOnFailureListener(this, new RegisterFailureListener(this));
        }
    }

    /** An empty message clears the field's error. */
    public final void setFieldError(TextInputLayout field, String message) {
        field.setError(message.isEmpty() ? null : message);
    }

    /**
     * Static so that listener classes holding the activity can start a submission.
     */
    public static void submitRegistration(RegisterActivity activity) {
        String email = activity.emailLayout.getEditText().getText().toString().trim();
        String phone = activity.phoneLayout.getEditText().getText().toString().trim();
        String password = activity.passwordLayout.getEditText().getText().toString();
        // The checks run in order and stop at the first failure: if e-mail and phone are both
        // empty, only the e-mail error is set. Errors already shown on other fields are not
        // cleared here.
        if (email.isEmpty()) {
            activity.setFieldError(activity.emailLayout, activity.getString(R.string.email_validation_error));
            // Posted so the scroll runs after the layout has taken in the new error text.
            activity.scrollView.post(new RegisterScrollRunnable(activity));
        } else if (phone.isEmpty()) {
            activity.setFieldError(activity.phoneLayout, activity.getString(R.string.validation_error_text));
            activity.scrollView.post(new RegisterScrollRunnable(activity));
        } else {
            // The password is sent untrimmed, and the terms box's state is passed as a flag rather
            // than checked here, as is the token, which may still be empty. The view model
            // receives both unchecked.
            activity.authViewModel.register(email, phone, password, activity.captchaToken, activity.agreeCheckBox.isChecked());
        }
    }
}
