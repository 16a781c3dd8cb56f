/*
 * Click handler that closes OrderDetailsActivity with finish, returning to the previous screen;
 * the clicked view is not used.
 */
package app.listener;

import android.view.View;

import com.normerix.gyapu.activity.OrderDetailsActivity;

public final class OrderDetailsBackListener implements View.OnClickListener {
    public OrderDetailsBackListener(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

    public final OrderDetailsActivity activity;
}
