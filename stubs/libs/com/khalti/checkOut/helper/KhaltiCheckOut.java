/*
 * Stand-in for the Khalti payment SDK (com.khalti) used by this app: show() opens a checkout for
 * its Config (kept in Store as the one pending checkout) and shows nothing. It answers unpaid: it
 * never calls the listener on its own. A test pays it with payPending(mobile), which reports
 * onSuccess to the pending checkout's listener with token "khalti-stub-<random>", amount,
 * mobile, product_identity and product_name, and clears it.
 */
package com.khalti.checkOut.helper;

import android.content.Context;

import com.khalti.checkOut.api.Config;
import com.khalti.utils.Store;

import java.util.HashMap;
import java.util.UUID;

public class KhaltiCheckOut {
    private final Config config;

    public KhaltiCheckOut(Context context, Config config) {
        this.config = config;
    }

    public void show() {
        Store.setConfig(config);
    }

    /** Test hook: pays the pending checkout; false when none is pending. */
    public static boolean payPending(String mobile) {
        Config pending = Store.getConfig();
        if (pending == null) return false;
        Store.setConfig(null);
        HashMap<String, Object> data = new HashMap<>();
        data.put("token", "khalti-stub-" + UUID.randomUUID());
        data.put("amount", pending.amount);
        data.put("mobile", mobile);
        data.put("product_identity", pending.productId);
        data.put("product_name", pending.productName);
        pending.getOnCheckOutListener().onSuccess(data);
        return true;
    }
}
