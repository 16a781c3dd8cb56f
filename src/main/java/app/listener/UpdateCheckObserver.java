package app.listener;

import android.app.AlertDialog;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.normerix.gyapu.activity.DashboardActivity;

/**
 * Offers an update dialog based on the value handed to onSuccess.
 */
public final class UpdateCheckObserver implements OnSuccessListener<Object> {

    public UpdateCheckObserver(DashboardActivity activity){
        this.activity = activity;
    }


    public final DashboardActivity activity;

    @Override
    public void onSuccess(Object data) {
        AppUpdateInfo updateInfo = (AppUpdateInfo) data;
        // The dialog appears only when an update is available and an immediate update is allowed; any other value shows
        // nothing. "No" only closes the dialog.
        if (updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && updateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            new AlertDialog.Builder(activity)
                    .setTitle("New Update Available")
                    .setMessage("A new version of Shopmate app is available. Would you like to update to the latest version?")
                    .setPositiveButton(android.R.string.yes, new UpdateDialogClickListener(this))
                    .setNegativeButton(android.R.string.no, null).show();
        }
    }
}
