package app.listener;

import android.app.Activity;
import android.content.Context;

import com.normerix.gyapu.activity.ProfileSettingActivity;

import app.helper.AddressAction;
import app.viewmodel.ProfileViewModel;
import unnamed.PreferenceUtils;
import z.s.c.j;

/**
 * Logout confirmation callbacks; only onLogout acts, while dismissing or cancelling does nothing.
 */
public final class ProfileSettingLogoutListener implements AddressAction {

    public final ProfileSettingActivity profileSettingActivity;

    public ProfileSettingLogoutListener(ProfileSettingActivity profileSettingActivity) {
        this.profileSettingActivity = profileSettingActivity;
    }

    @Override
    public void onLogout() {
        ProfileViewModel profileViewModel = this.profileSettingActivity.viewModel;
        if (profileViewModel != null) {
            profileViewModel.logout();
        }
        Context applicationContext = this.profileSettingActivity.getApplicationContext();
        j.d(applicationContext, "applicationContext");
        // Stored user data is cleared even when viewModel is null and the logout call was skipped.
        PreferenceUtils.clearUserData(applicationContext);

        Activity activity = this.profileSettingActivity;
        ProfileSettingActivity.getResultCode();
        // The caller receives result code 2222 before the screen finishes.
        activity.setResult(2222);
        this.profileSettingActivity.finish();
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onCancel() {
    }
}
