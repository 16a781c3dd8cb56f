/*
 * Bridges the login SDK's callback to the host's auth view model: a success starts a social login
 * with the access token, while an error or a cancel posts a Throwable for the screen to show. Each
 * callback does nothing when the host has no view model.
 */
package app.ui.screens;

import com.normerix.gyapu.R;

import app.viewmodel.AuthViewModel;
import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

/**
 * Sends a login result to the view model. A failure and a cancel are both reported
 * through postError.
 */
public final class FacebookLoginObserver implements FacebookCallback<LoginResult> {
    public final AuthFragment host;

    public FacebookLoginObserver(AuthFragment authFragment) {
        this.host = authFragment;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        AccessToken accessToken;
        if (loginResult != null) {
            accessToken = loginResult.accessToken;
        } else {
            accessToken = null;
        }
        AuthViewModel authViewModel = this.host.authViewModel;
        if (authViewModel != null) {
            String token;
            // A null result, token object or token string sends an empty token instead of skipping
            // the login call.
            if (accessToken == null || (token = accessToken.token) == null) {
                token = "";
            }
            AuthViewModel.socialLogin(authViewModel, token, "user/login/facebook/", null, 4);
        }
    }

    @Override
    public void onError(FacebookException error) {
        AuthViewModel authViewModel = this.host.authViewModel;
        if (authViewModel != null) {
            String message;
            // A null exception or a null message falls back to the host's task-failed text, so the
            // posted Throwable carries a message.
            if (error == null || (message = error.getMessage()) == null) {
                message = this.host.getString(R.string.task_completion_failed_msg);
            }
            authViewModel.postError(new Throwable(message));
        }
    }

    @Override
    public void onCancel() {
        // Reported as an error without a message
        AuthViewModel authViewModel = this.host.authViewModel;
        if (authViewModel != null) {
            authViewModel.postError(new Throwable(""));
        }
    }
}
