/*
 * Stand-in for the Facebook login SDK (com.facebook) used by this app: a failed login.
 */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
