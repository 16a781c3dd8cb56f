/*
 * Holds the activity and the callback for one checkout, both checked non-null on construction.
 * KhaltiCheckoutCallback reads the listener field to report outcomes.
 */
package app.util;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;

public final class CheckoutSession {
    public    Activity activity;

    public     app.util.CheckoutCallback listener;

    public CheckoutSession(Activity context, app.util.CheckoutCallback mListener) {

        Intrinsics.checkNotNullParameter(context, "context");

        Intrinsics.checkNotNullParameter(mListener, "mListener");this.activity = context;
        this.listener = mListener;

    }



    }
