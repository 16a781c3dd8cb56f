/*
 * Stand-in for the eSewa payment SDK (com.esewa.android.sdk.payment): the merchant's credentials
 * handed to ESewaPaymentActivity under ESEWA_CONFIGURATION. See ESewaPaymentActivity.
 */
package com.esewa.android.sdk.payment;

import java.io.Serializable;

public class ESewaConfiguration implements Serializable {
    public static final String ESEWA_CONFIGURATION = "com.esewa.android.sdk.configuration";

    String clientId;
    String secretKey;

    public ESewaConfiguration clientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public ESewaConfiguration secretKey(String secretKey) {
        this.secretKey = secretKey;
        return this;
    }
}
