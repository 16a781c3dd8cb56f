/*
 * Stand-in for the eSewa payment SDK (com.esewa.android.sdk.payment): one payment (amount, product
 * name and id, the merchant's callback URL) handed to ESewaPaymentActivity under ESEWA_PAYMENT; the
 * activity's result carries the proof of payment under EXTRA_RESULT_MESSAGE. See
 * ESewaPaymentActivity.
 */
package com.esewa.android.sdk.payment;

import java.io.Serializable;

public class ESewaPayment implements Serializable {
    public static final String ESEWA_PAYMENT = "com.esewa.android.sdk.payment";
    public static final String EXTRA_RESULT_MESSAGE = "com.esewa.android.sdk.paymentConfirmation";

    final String amount;
    final String productName;
    final String productId;
    final String callbackUrl;

    public ESewaPayment(String amount, String productName, String productId, String callbackUrl) {
        this.amount = amount;
        this.productName = productName;
        this.productId = productId;
        this.callbackUrl = callbackUrl;
    }
}
