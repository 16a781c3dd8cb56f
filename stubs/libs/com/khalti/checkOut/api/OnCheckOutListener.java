/*
 * Stand-in for the Khalti payment SDK (com.khalti) used by this app: what a checkout reports back,
 * onSuccess with the payment's data or onError with an action code and a message.
 */
package com.khalti.checkOut.api;

import java.util.HashMap;

public interface OnCheckOutListener {
    void onSuccess(HashMap<String, Object> data);

    void onError(String action, String message);
}
