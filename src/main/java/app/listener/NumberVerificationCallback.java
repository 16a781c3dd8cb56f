package app.listener;

import android.app.Activity;
import android.content.Context;

import com.normerix.gyapu.activity.NumberVerificationActivity;
import com.normerix.gyapu.activity.ProfileSettingActivity;
import com.normerix.gyapu.home.menu.app.common.AddressAction;
import app.viewmodel.ProfileViewModel;
import unnamed.PreferenceUtils;

import z.s.c.j;

/**
 * Only the session-cleared callback acts; retry and dismiss do nothing.
 */
public final class NumberVerificationCallback implements AddressAction {

    public NumberVerificationCallback(NumberVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onDismissed() {

    }

    /**
     * Logs out if a profile view model exists, clears stored user data, then returns result 2222
     * to the caller.
     */
    @Override
    public void onSessionCleared() {
        ProfileViewModel profileViewModel = activity.profileViewModel;
        if (profileViewModel != null) {
            profileViewModel.logout();
        }

        Context context = activity.getApplicationContext();
        j.d(context, "applicationContext");
        PreferenceUtils.clearUserData(context);
        Activity current = activity;
        ProfileSettingActivity.getResultCode();
        // setResult must come before finish for the caller to receive the code.
        current.setResult(2222);
        activity.finish();
    }

    public final NumberVerificationActivity activity;
}
