/*
 * Binds the reward status onto the rewards screen whenever a RewardStatusModel is posted; every
 * other value, including Long markers and Throwables, has no effect.
 */
package app.listener;

import androidx.lifecycle.Observer;

import com.normerix.gyapu.activity.RewardsActivity;
import com.normerix.gyapu.model.rewardstatus.RewardStatusModel;

public final class RewardStatusObserver implements Observer<Object> {

    public RewardStatusObserver(RewardsActivity activity){
        this.activity = activity;
    }

    public final RewardsActivity activity;

    @Override
    public void onChanged(Object data){
        if (data instanceof Long) {
            // loading state is not shown here
        }
        else if (data instanceof RewardStatusModel) {
            // The model is passed straight to the activity, which decides how it is displayed.
            RewardsActivity.bindRewardStatus(activity, (RewardStatusModel) data);
        }
        else if (data instanceof Throwable) {
            // errors are ignored here
        }
    }
}
