package app.listener;

import android.app.AlertDialog;

import com.normerix.gyapu.activity.DashboardActivity;

/**
 * Offers an update dialog based on the value handed to e.
 */
public final class UpdateCheckObserver<ResultT> implements h.l.a.e.a.e.a {

    public UpdateCheckObserver(DashboardActivity activity){
        this.activity = activity;
    }


    public final DashboardActivity activity;

    @Override
    public void e(Object data) {
        h.l.a.e.a.a.f updateInfo = (h.l.a.e.a.a.f) data;
        // The dialog appears only when c equals 2 and h is non-null; any other value shows
        // nothing. "No" only closes the dialog.
        if (updateInfo.c == 2 && updateInfo.h != null) {
            new AlertDialog.Builder(activity)
                    .setTitle("New Update Available")
                    .setMessage("A new version of Shopmate app is available. Would you like to update to the latest version?")
                    .setPositiveButton(android.R.string.yes, new UpdateDialogClickListener(this))
                    .setNegativeButton(android.R.string.no, null).show();
        }
    }
}
