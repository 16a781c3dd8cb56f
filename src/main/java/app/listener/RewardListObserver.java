/*
 * Drives the rewards list from posted values that share the activity's rewardModel. A Long shows
 * the skeleton loader, and a RewardModel either becomes the held model or is merged into it. A
 * Throwable shows the error view, and a List only advances the page counter. Every branch except
 * Long hides the loader, and the data branches rebind the list.
 */
package app.listener;

import androidx.lifecycle.Observer;

import com.normerix.gyapu.activity.RewardsActivity;
import com.normerix.gyapu.model.reward.Datum;
import com.normerix.gyapu.model.reward.RewardModel;

import java.util.ArrayList;
import java.util.List;

import app.ui.common.ErrorViewHelper;
import app.ui.common.LoadingIndicator;

public final class RewardListObserver implements Observer<Object> {

    public RewardListObserver(RewardsActivity activity){
        this.activity = activity;
    }

    public final RewardsActivity activity;

    @Override
    public void onChanged(Object data){
        if (data instanceof Long) {
            LoadingIndicator skeletonLoader = RewardsActivity.getSkeletonLoader(activity);
            if (skeletonLoader != null) {
                skeletonLoader.show();
            }
        }
        else if (data instanceof RewardModel) {
            LoadingIndicator skeletonLoader = RewardsActivity.getSkeletonLoader(activity);
            if (skeletonLoader != null) {
                skeletonLoader.hide();
            }
            // First page: take the model as it is
            if(activity.rewardModel == null){
                activity.rewardModel =  (RewardModel)data;
                RewardsActivity.bindRewards(activity,activity.rewardModel);
                return;
            }
            if(activity.rewardModel != null){
                // Later pages copy the incoming page number and append the incoming items to the
                // held list in place, e.g. a held list of 10 plus 10 new items binds 20.
                activity.rewardModel.setPage(((RewardModel) data).getPage());
            }

            if(activity.rewardModel != null){
                List<Datum> rewards = activity.rewardModel.getData();
                if (rewards != null) {
                    List<Datum> newRewards = ((RewardModel) data).getData();
                    // A page without a data list appends nothing instead of failing; a held model
                    // without a data list keeps none of the new items.
                    if (newRewards == null) {
                        newRewards = new ArrayList<>();
                    }

                    rewards.addAll(newRewards);
                }
            }
            RewardsActivity.bindRewards(activity,activity.rewardModel);
        }

        else if (data instanceof Throwable) {
            LoadingIndicator skeletonLoader = RewardsActivity.getSkeletonLoader(activity);
            if (skeletonLoader != null) {
                skeletonLoader.hide();
            }

            Throwable e = (Throwable)data;
            ErrorViewHelper errorViewHelper = activity.errorViewHelper;
            // The error goes to the shared error view helper, and the held model and its page are
            // left untouched.
            ErrorViewHelper.showError(errorViewHelper, e, 0, 2);
        } else if (data instanceof List) {
            LoadingIndicator skeletonLoader = RewardsActivity.getSkeletonLoader(activity);
            if (skeletonLoader != null) {
                skeletonLoader.hide();
            }

            int i = 0;
            if (activity.rewardModel != null) {
                Integer page = activity.rewardModel.getPage();
                if (page != null) {
                    i = page.intValue();
                }
            }
            // A List value advances the stored page by one, treating a null page as 0, and adds
            // none of the list's items before rebinding.
            int nextPage = i + 1;
            if (activity.rewardModel != null) {
                activity.rewardModel.setPage(nextPage);
            }

            RewardsActivity.bindRewards(activity,activity.rewardModel);

        }
    }
}
