package app.util;

import android.app.Activity;

/**
 * Both the activity and the callback must be non-null at construction.
 */
public final class CheckoutSession {
    public    Activity activity;

    public     app.util.CheckoutCallback listener;

    public CheckoutSession(Activity context, app.util.CheckoutCallback mListener) {

        z.s.c.j.e(context, "context");

        z.s.c.j.e(mListener, "mListener");this.activity = context;
        this.listener = mListener;

    }



    }
