/*
 * Implements the three PurchaseAlertActions callbacks, of which only the positive one acts: it
 * logs out through the view model, wipes stored user data and closes NumberVerificationActivity
 * with result code 2222. The negative and dismiss callbacks do nothing.
 */
package app.listener;

import android.app.Activity;
import android.content.Context;

import com.normerix.gyapu.activity.NumberVerificationActivity;
import com.normerix.gyapu.activity.ProfileSettingActivity;
import app.core.ui.dialog.PurchaseAlertActions;
import app.viewmodel.ProfileViewModel;
import unnamed.PreferenceUtils;

import kotlin.jvm.internal.Intrinsics;

public final class NumberVerificationCallback implements PurchaseAlertActions {

    public NumberVerificationCallback(NumberVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNegativeClick() {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onPositiveClick() {
        ProfileViewModel profileViewModel = activity.profileViewModel;
        // Logout is skipped when the view model is null, but the stored user data is still cleared
        // below.
        if (profileViewModel != null) {
            profileViewModel.logout();
        }

        Context context = activity.getApplicationContext();
        // Throws a NullPointerException if the application context is null.
        Intrinsics.checkNotNullExpressionValue(context, "applicationContext");
        PreferenceUtils.clearUserData(context);
        Activity current = activity;
        ProfileSettingActivity.getResultCode();
        // setResult has to come before finish for the calling activity to receive the code.
        current.setResult(2222);
        activity.finish();
    }

    public final NumberVerificationActivity activity;
}
