/*
 * Shows the profile settings entries and routes their clicks: the profile entry opens
 * ProfileEditActivity for a result, the address entry opens AddressSettingActivity, logout asks
 * for confirmation in a MessageDialog, and the toolbar arrow uses ProfileSettingBackClickListener.
 * When the edit screen returns RESULT_OK under request 2323, the view model reloads the user
 * detail and resultCode changes, and onBackPressed later hands that value back to the caller.
 */
package com.normerix.gyapu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.normerix.gyapu.R;
import app.ui.dialog.MessageDialog;
import app.listener.ProfileSettingBackClickListener;
import app.listener.ProfileSettingLogoutListener;
import app.viewmodel.ProfileViewModel;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * A single listener serves every entry, telling clicks apart by comparing the clicked view with
 * each container field.
 */
public final class ProfileSettingActivity extends AppCompatActivity implements View.OnClickListener {
    public LinearLayout profileInfoContainer;
    public LinearLayout addressContainer;
    public LinearLayout privacyContainer;
    public LinearLayout helpContainer;
    public LinearLayout logoutContainer;
    public Toolbar toolbar;
    public RelativeLayout changePasswordContainer;
    /**
     * Request code for the edit screen; the static getRequestCode returns the same value.
     */
    public int requestCode = 2323;
    /**
     * Starts at 1 and becomes 2323 after a successful profile edit; onBackPressed uses it as this
     * activity's result.
     */
    public int resultCode = 1;

    public ProfileViewModel viewModel;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int profileRequestCode = this.requestCode;
        // After a successful edit the activity reports 2323 on back press.
        if (requestCode == profileRequestCode && resultCode == RESULT_OK) {
            this.resultCode = profileRequestCode;
            ProfileViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                // Reloads the user detail through the view model, passing Boolean.FALSE, so the
                // settings screen picks up the edited profile.
                viewModel.loadUserDetail(Boolean.FALSE);
            }

        }
    }

    @Override
    public void onClick(View view) {
        if (Intrinsics.areEqual(view, this.profileInfoContainer)) {
            Intent profileEditIntent = new Intent(this, ProfileEditActivity.class);
            this.startActivityForResult(profileEditIntent, this.requestCode);
        }
        else if (Intrinsics.areEqual(view, this.changePasswordContainer)) {
            // no action for the change password entry on this screen
        }
        else if (Intrinsics.areEqual(view, this.logoutContainer)) {
            // The title, message and button labels are fixed here, and the user's choice in the
            // dialog goes to ProfileSettingLogoutListener.
            MessageDialog.show(
                    new MessageDialog(this, null, 0.0F, 6),
                    "Confirm Logout!!", "Are you sure you want to logout?", "Logout", "Cancel",
                    null, null, null, null, 0,
                    new ProfileSettingLogoutListener(this),
                    false, 0L, false, 7664
            );
        }
        else if (Intrinsics.areEqual(view, this.addressContainer)) {

            Intent intent = new Intent(this, AddressSettingActivity.class);
            startActivity(intent);
        }
        else if (Intrinsics.areEqual(view, this.privacyContainer)) {
            // no action for the privacy entry
        }
        else if (Intrinsics.areEqual(view, helpContainer)) {
            // no action for the help entry
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_profilesettings);
        this.viewModel = new ViewModelProvider(this).get(ProfileViewModel.class);
        this.toolbar = this.findViewById(R.id.toolbar_profile_settings);
        this.profileInfoContainer = this.findViewById(R.id.tv_profile_setting_profileinfo);
        this.addressContainer = this.findViewById(R.id.tv_profile_setting_adressinfo);
        this.privacyContainer = this.findViewById(R.id.tv_profile_setting_privacy);
        this.changePasswordContainer = this.findViewById(R.id.container_change_password);
        this.helpContainer = this.findViewById(R.id.tv_profile_setting_help);
        this.logoutContainer = this.findViewById(R.id.tv_profile_setting_logout);
        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        }

        toolbar = this.toolbar;
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new ProfileSettingBackClickListener(this));
        }

        // Each container found in the layout gets this activity as its click listener; any
        // container missing from the layout is skipped.
        LinearLayout container = this.addressContainer;
        if (container != null) {
            container.setOnClickListener(this);
        }

        container = this.profileInfoContainer;
        if (container != null) {
            container.setOnClickListener(this);
        }

        container = this.privacyContainer;
        if (container != null) {
            container.setOnClickListener(this);
        }

        container = this.helpContainer;
        if (container != null) {
            container.setOnClickListener(this);
        }

        container = this.logoutContainer;
        if (container != null) {
            container.setOnClickListener(this);
        }

        RelativeLayout changePasswordContainer = this.changePasswordContainer;
        if (changePasswordContainer != null) {
            changePasswordContainer.setOnClickListener(this);
        }

    }

    @Override
    public void onBackPressed() {
        // Sets resultCode as the result with no data Intent before closing, instead of relying on
        // the default back behaviour.
        this.setResult(this.resultCode);
        this.finish();
    }

    /**
     * Returns the same value that the requestCode field starts with.
     */
    public static final int getRequestCode() {
        return 2323;
    }

    public static final int getResultCode() {
        return 2222;
    }
}
