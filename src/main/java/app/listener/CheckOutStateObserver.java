/*
 * Manages CheckOutActivity's loading dialog for the checkout state request. On success it moves
 * past the cart page and replaces the view model's errorState value. It shares state with the
 * activity through the public fields loadingDialog, fragments, viewPager, checkoutViewModel and
 * hostActivity. Failures are reported through DialogHelper using hostActivity, which must be
 * non-null or a NullPointerException is thrown.
 */
package app.listener;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.normerix.gyapu.activity.CheckOutActivity;

import java.util.List;
import java.util.Objects;

import app.ui.dialog.LoadingDialog;
import app.ui.screens.CartFragment;
import app.util.DialogUtils;
import app.util.DialogUtils.DialogHelper;
import app.viewmodel.CheckoutViewModel;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the checkout state request: a Long shows the wait dialog, a JsonObject is success, a
 * Throwable shows an error dialog, and any other value only dismisses the dialog.
 */
public final class CheckOutStateObserver implements Observer<Object> {

    public final CheckOutActivity checkOutActivity;

    public CheckOutStateObserver(CheckOutActivity checkOutActivity) {
        this.checkOutActivity = checkOutActivity;
    }

    @Override
    public void onChanged(Object t) {
        if (t instanceof Long) {
            LoadingDialog loadingDialog = this.checkOutActivity.loadingDialog;
            if (loadingDialog != null) {
                loadingDialog.show("Please Wait..");
            }
        } else if (t instanceof JsonObject) {
            LoadingDialog loadingDialog = this.checkOutActivity.loadingDialog;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            Context applicationContext = this.checkOutActivity.getApplicationContext();
            // Both checks throw if getApplicationContext returned null; the second checks the same
            // value again.
            Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
            Intrinsics.checkNotNullParameter(applicationContext, "context");
            // Any exception from reading preferences is swallowed, so the rest of the success path
            // still runs.
            try {
                // Reads the stored auth token; the value is not used
                PreferenceManager.getDefaultSharedPreferences(applicationContext).getString("auth", "");
            } catch (Exception ignored) {
            }
            List<Fragment> fragments = this.checkOutActivity.fragments;
            // fragment stays null when the activity has no fragment list, and then no step change
            // happens.
            Fragment fragment = null;
            if (fragments != null) {
                ViewPager vp = this.checkOutActivity.viewPager;
                // With no pager, index 0 is used. get throws IndexOutOfBoundsException when the
                // list is too short for the current item, for example an empty list.
                fragment = fragments.get(vp != null ? vp.getCurrentItem() : 0);
            }
            // The step advances only when the visible page is a CartFragment; for any other
            // fragment type it stays put.
            if (fragment instanceof CartFragment) {
                this.checkOutActivity.goToNextStep();
            }
            CheckoutViewModel checkoutViewModel = this.checkOutActivity.checkoutViewModel;
            if (checkoutViewModel != null) {
                MutableLiveData<Object> errorState = checkoutViewModel.errorState;
                if (errorState != null) {
                    // errorState is handed a new MutableLiveData instance after each success.
                    errorState.setValue(new MutableLiveData<Object>());
                }
            }
        } else if (t instanceof Throwable) {
            LoadingDialog loadingDialog = this.checkOutActivity.loadingDialog;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            Activity hostActivity = this.checkOutActivity.hostActivity;
            Objects.requireNonNull(hostActivity);
            // The title is null here, and the numeric arguments pass straight through to
            // DialogHelper.
            DialogHelper.showErrorDialog(DialogUtils.dialogHelper, hostActivity, (Throwable) t, (String) null, 0, 0, 0, 60);
        } else {
            // Null and values of any other type only dismiss the dialog.
            LoadingDialog loadingDialog = this.checkOutActivity.loadingDialog;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }
}
