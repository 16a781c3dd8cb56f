/*
 * Stand-in for the Khalti payment SDK (com.khalti) used by this app: what one checkout is for (the
 * product's id and name, the amount in paisa) and the listener that hears its outcome. The public
 * key and product URL are taken and dropped: there is no Khalti service to send them to.
 */
package com.khalti.checkOut.api;

public class Config {
    public final String productId;
    public final String productName;
    public final Long amount;
    private final OnCheckOutListener onCheckOutListener;

    public Config(String publicKey, String productId, String productName, String productUrl, Long amount, OnCheckOutListener onCheckOutListener) {
        this.productId = productId;
        this.productName = productName;
        this.amount = amount;
        this.onCheckOutListener = onCheckOutListener;
    }

    public OnCheckOutListener getOnCheckOutListener() {
        return onCheckOutListener;
    }
}
