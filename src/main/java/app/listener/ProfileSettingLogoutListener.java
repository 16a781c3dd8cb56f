/*
 * Confirm-dialog actions for logging out. The positive click calls the view model's logout, clears
 * stored user data through PreferenceUtils, sets result code 2222 and closes the settings screen.
 * Dismiss and negative clicks do nothing.
 */
package app.listener;

import android.app.Activity;
import android.content.Context;

import com.normerix.gyapu.activity.ProfileSettingActivity;

import app.core.ui.dialog.PurchaseAlertActions;
import app.viewmodel.ProfileViewModel;
import unnamed.PreferenceUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileSettingLogoutListener implements PurchaseAlertActions {

    public final ProfileSettingActivity profileSettingActivity;

    public ProfileSettingLogoutListener(ProfileSettingActivity profileSettingActivity) {
        this.profileSettingActivity = profileSettingActivity;
    }

    @Override
    public void onPositiveClick() {
        ProfileViewModel profileViewModel = this.profileSettingActivity.viewModel;
        if (profileViewModel != null) {
            profileViewModel.logout();
        }
        Context applicationContext = this.profileSettingActivity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        PreferenceUtils.clearUserData(applicationContext);

        Activity activity = this.profileSettingActivity;
        // The value returned by getResultCode is discarded; the caller receives the literal 2222
        // below.
        ProfileSettingActivity.getResultCode();
        activity.setResult(2222);
        this.profileSettingActivity.finish();
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onNegativeClick() {
    }
}
