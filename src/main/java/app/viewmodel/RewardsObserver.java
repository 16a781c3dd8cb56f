/*
 * Each response is parsed whole into a RewardModel. A parse failure is routed through onError, so
 * both failure paths post the same kind of value to rewards.
 */
package app.viewmodel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.normerix.gyapu.model.reward.RewardModel;

import app.util.RetrofitClient;
import io.reactivex.observers.DisposableSingleObserver;

/**
 * Hands each page of the reward history to the ProfileViewModel's rewards as a RewardModel. A parse
 * or request failure arrives there as a Throwable carrying getErrorMessage's text.
 */
public final class RewardsObserver extends DisposableSingleObserver<JsonObject> {
    public final ProfileViewModel viewModel;

    public RewardsObserver(ProfileViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(JsonObject response) {
        try {
            viewModel.rewards.setValue(new Gson().fromJson(response, RewardModel.class));
        } catch (Exception e) {
            // Calling onError directly reuses its message building. The posted Throwable then
            // carries getErrorMessage's text for the parse exception instead of a request failure.
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        viewModel.rewards.setValue(new Throwable(RetrofitClient.factory.getErrorMessage(e, viewModel.context)));
    }
}
