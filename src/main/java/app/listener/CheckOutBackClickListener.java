/*
 * Click handler that sends a tap to the checkout activity's onBackPressed, so it takes the same
 * path as the system back button.
 */
package app.listener;

import android.view.View;

import com.normerix.gyapu.activity.CheckOutActivity;

public final class CheckOutBackClickListener implements View.OnClickListener {

    public final CheckOutActivity checkOutActivity;

    public CheckOutBackClickListener(CheckOutActivity checkOutActivity) {
        this.checkOutActivity = checkOutActivity;
    }

    @Override
    public final void onClick(View it) {
        this.checkOutActivity.onBackPressed();
    }
}
