/*
 * Stand-in for the Facebook login SDK (com.facebook) used by this app: what a login reports back.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
