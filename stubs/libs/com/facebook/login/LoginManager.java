/*
 * Stand-in for the Facebook login SDK (com.facebook) used by this app: there is no Facebook here, so
 * logInWithReadPermissions shows nothing and, on the main thread's next turn, reports success to
 * the registered callback with the token "fb-stub-" + an id that stays the same for the whole run
 * (one Facebook user per run). The shop server stand-in accepts such tokens as Facebook tokens.
 * Permissions are ignored; there is no cancel, error or log-out.
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.UUID;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private static final String USER_ID = UUID.randomUUID().toString();
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * The callbackManager is ignored here, while the Facebook SDK registers the callback with it
     * and reports only once that manager is passed the login activity's result.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        logIn();
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn();
    }

    private void logIn() {
        FacebookCallback<LoginResult> target = callback;
        new Handler(Looper.getMainLooper()).post(() -> target.onSuccess(new LoginResult(new AccessToken("fb-stub-" + USER_ID))));
    }
}
