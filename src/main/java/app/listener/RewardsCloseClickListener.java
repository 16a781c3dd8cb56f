/*
 * Finishes the rewards screen when the attached view is tapped, closing it without setting any
 * activity result.
 */
package app.listener;

import android.view.View;

import com.normerix.gyapu.activity.RewardsActivity;

public final class RewardsCloseClickListener  implements View.OnClickListener {
    public RewardsCloseClickListener(RewardsActivity activity){
        this.activity = activity;
    }

    public final RewardsActivity activity;

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
