package app.ui.screens;

import com.normerix.gyapu.R;

import app.viewmodel.AuthViewModel;

/**
 * Sends a login result to the view model. A failure and the case handled by f() are both reported
 * through postError.
 */
public final class FacebookLoginObserver implements h.j.h_2 {
    public final AuthFragment host;

    public FacebookLoginObserver(AuthFragment authFragment) {
        this.host = authFragment;
    }

    @Override
    public void e(Object result) {
        h.j.m0.w_2 loginResult = (h.j.m0.w_2) result;
        h.j.a accessToken;
        if (loginResult != null) {
            accessToken = loginResult.a;
        } else {
            accessToken = null;
        }
        AuthViewModel authViewModel = this.host.authViewModel;
        if (authViewModel != null) {
            String str;
            // A missing result or token still starts the social login, with an empty token string.
            if (accessToken == null || (str = accessToken.i) == null) {
                str = "";
            }
            AuthViewModel.socialLogin(authViewModel, str, "user/login/facebook/", null, 4);
        }
    }

    @Override
    public void g(h.j.j error) {
        AuthViewModel authViewModel = this.host.authViewModel;
        if (authViewModel != null) {
            String message;
            // Falls back to a generic failure text when the error or its message is null.
            if (error == null || (message = error.getMessage()) == null) {
                message = this.host.getString(R.string.task_completion_failed_msg);
            }
            authViewModel.postError(new Throwable(message));
        }
    }

    @Override
    public void f() {
        // Reported as an error without a message
        AuthViewModel authViewModel = this.host.authViewModel;
        if (authViewModel != null) {
            authViewModel.postError(new Throwable(""));
        }
    }
}
