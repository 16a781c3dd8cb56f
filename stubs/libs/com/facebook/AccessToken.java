/*
 * Stand-in for the Facebook login SDK (com.facebook) used by this app: the token a login yields.
 * The stand-in's tokens are "fb-stub-" followed by an id (see LoginManager).
 */
package com.facebook;

public class AccessToken {
    /**
     * Facebook's AccessToken keeps this string private behind getToken().
     */
    public final String token;

    public AccessToken(String token) {
        this.token = token;
    }
}
