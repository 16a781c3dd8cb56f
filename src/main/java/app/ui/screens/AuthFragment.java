/*
 * Login screen logic. It checks the two fields, passes e-mail logins to AuthViewModel, starts a
 * Facebook login through LoginManager, and opens registration for a result. Both outside flows
 * come back through onActivityResult. A successful registration ends in openNextScreen, which
 * picks the next screen from the checkout argument and reloads the cart.
 */
package app.ui.screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.ui.dialog.LoadingDialog;
import app.util.IntentKeys;
import app.viewmodel.AuthViewModel;
import app.viewmodel.CartViewModel;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.google.android.material.textfield.TextInputLayout;
import com.normerix.gyapu.R;
import com.normerix.gyapu.activity.CheckOutActivity;
import com.normerix.gyapu.activity.DashboardActivity;
import com.normerix.gyapu.activity.PasswordResetActivity;
import com.normerix.gyapu.activity.RegisterActivity;

import java.util.Arrays;

/**
 * The login landing page: the dashboard's profile tab while nobody is logged in, and the first
 * checkout step. E-mail and password or Facebook log in; links open the registration and the
 * password reset.
 */
public final class AuthFragment extends Fragment implements View.OnClickListener {
    /**
     * Marks the registration result so that onActivityResult can tell it apart from the Facebook
     * result.
     */
    public static final int REGISTER_REQUEST_CODE = 3131;

    public AuthViewModel authViewModel;
    public TextInputLayout emailField, passwordField;
    public LoadingDialog loadingDialog;
    public CallbackManager callbackManager;

    public AuthFragment() {
        super(R.layout.fragment_auth);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The view model is scoped to this fragment, so it lives as long as the fragment does.
        authViewModel = new ViewModelProvider(this).get(AuthViewModel.class);
        loadingDialog = new LoadingDialog(requireContext(), "");
        callbackManager = CallbackManager.Factory.create();
        emailField = view.findViewById(R.id.til_login_email);
        passwordField = view.findViewById(R.id.til_login_password);
        emailField.getEditText().addTextChangedListener(new FirstFieldWatcher(this));
        passwordField.getEditText().addTextChangedListener(new SecondFieldWatcher(this));
        for (int id : new int[]{R.id.btn_login, R.id.btn_login_facebook, R.id.tv_login_register, R.id.tv_login_forgot_password}) {
            view.findViewById(id).setOnClickListener(this);
        }
        // Observed with the view lifecycle, so updates stop once the view is destroyed.
        authViewModel.userLiveData.observe(getViewLifecycleOwner(), new UserObserver(this));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_login) {
            // The e-mail is trimmed, but the password is taken as typed, so its spaces count.
            String email = emailField.getEditText().getText().toString().trim();
            String password = passwordField.getEditText().getText().toString();
            // Only the first failing field gets an error. An empty e-mail is reported even when
            // the password is empty too.
            if (email.isEmpty()) {
                setFieldError(emailField, getString(R.string.email_validation_error));
            } else if (password.isEmpty()) {
                setFieldError(passwordField, getString(R.string.password_validation_error));
            } else {
                authViewModel.login(email, password);
            }
        } else if (id == R.id.btn_login_facebook) {
            // One callback at a time: the page that asked for the login gets its result.
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginObserver(this));
            // The callback is registered before the login starts, and its result arrives through
            // callbackManager in onActivityResult.
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile"));
        } else if (id == R.id.tv_login_register) {
            startActivityForResult(new Intent(requireContext(), RegisterActivity.class), REGISTER_REQUEST_CODE);
        } else if (id == R.id.tv_login_forgot_password) {
            startActivity(new Intent(requireContext(), PasswordResetActivity.class));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to the callback manager, which is how the Facebook login
        // reports back.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        // A registration logs the new account in.
        if (requestCode == REGISTER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            openNextScreen();
        }
    }

    /** An empty message clears the field's error. */
    public final void setFieldError(TextInputLayout field, String message) {
        field.setError(message.isEmpty() ? null : message);
    }

    /**
     * After a login: the next checkout step, or the dashboard's profile tab; either way the cart
     * the server holds for the user is loaded.
     */
    public final void openNextScreen() {
        // CHECKOUT_KEY set to true means the host is CheckOutActivity. Otherwise the host must be
        // DashboardActivity, or the cast throws.
        if (getArguments() != null && getArguments().getBoolean(IntentKeys.CHECKOUT_KEY)) {
            ((CheckOutActivity) requireActivity()).goToNextStep();
        } else {
            ((DashboardActivity) requireActivity()).showFragment(IntentKeys.profileTabIndex(), true);
        }
        // Scoped to the activity, so the cart is fetched on the same CartViewModel instance that
        // any other fragment of this activity gets.
        new ViewModelProvider(requireActivity()).get(CartViewModel.class).fetchCart(true);
    }
}
