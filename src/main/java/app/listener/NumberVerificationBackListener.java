/*
 * Click handler that routes the click through NumberVerificationActivity's onBackPressed, so any
 * back handling the activity defines also applies to this view.
 */
package app.listener;

import android.view.View;

import com.normerix.gyapu.activity.NumberVerificationActivity;

public final class NumberVerificationBackListener implements View.OnClickListener {
    public NumberVerificationBackListener(NumberVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }

    public final NumberVerificationActivity activity;
}
