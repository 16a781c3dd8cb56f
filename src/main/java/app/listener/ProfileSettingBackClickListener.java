/*
 * Click handler that sends a tap to the profile settings activity's onBackPressed, so it takes the
 * same path as the system back button.
 */
package app.listener;

import android.view.View;

import com.normerix.gyapu.activity.ProfileSettingActivity;

public final class ProfileSettingBackClickListener implements View.OnClickListener {

    public final ProfileSettingActivity profileSettingActivity;

    public ProfileSettingBackClickListener(ProfileSettingActivity profileSettingActivity) {
        this.profileSettingActivity = profileSettingActivity;
    }

    @Override
    public final void onClick(View it) {
        this.profileSettingActivity.onBackPressed();
    }
}
