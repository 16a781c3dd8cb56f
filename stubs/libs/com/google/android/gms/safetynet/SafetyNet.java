/*
 * Stand-in for Play services SafetyNet (com.google.android.gms.safetynet) used by this app: gives a
 * SafetyNetClient for the reCAPTCHA check.
 */
package com.google.android.gms.safetynet;

import android.content.Context;

public final class SafetyNet {
    public static SafetyNetClient getClient(Context context) {
        return new SafetyNetClient();
    }
}
