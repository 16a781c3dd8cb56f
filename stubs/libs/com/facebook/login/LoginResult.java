/*
 * Stand-in for the Facebook login SDK (com.facebook) used by this app: a successful login's result.
 */
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    /**
     * Facebook's LoginResult exposes this through getAccessToken().
     */
    public final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }
}
