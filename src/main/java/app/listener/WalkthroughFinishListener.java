/*
 * Click handler that opens DashboardActivity and then finishes WalkthroughActivity, so back from
 * the dashboard does not return to the walkthrough.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.normerix.gyapu.activity.DashboardActivity;
import com.normerix.gyapu.activity.WalkthroughActivity;

public final class WalkthroughFinishListener implements View.OnClickListener {
    public WalkthroughFinishListener(WalkthroughActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        activity.startActivity(new Intent(activity, DashboardActivity.class));
        activity.finish();
    }

    public final WalkthroughActivity activity;
}
