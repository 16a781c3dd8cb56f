/*
 * Reacts to the registration flow's posted values. A Long equal to the loading marker shows the
 * loading dialog. A UserModel sets a success result, toasts the welcome message and finishes the
 * screen. A Throwable unticks the agreement box, clears the pending message and shows an error
 * dialog.
 */
package app.listener;

import android.app.Activity;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.normerix.gyapu.R;
import com.normerix.gyapu.activity.RegisterActivity;
import com.normerix.gyapu.model.usermodel.UserModel;

import app.util.DialogUtils;
import app.util.IntentKeys;

public final class RegisterResultObserver implements Observer<Object> {

    public final RegisterActivity activity;

    public RegisterResultObserver(RegisterActivity activity){
        this.activity = activity;
    }

    @Override
    public void onChanged(Object data) {
        if (data instanceof Long) {
            IntentKeys.logEvent();
            // Any other Long value leaves the screen unchanged.
            if (((Long) data).longValue() == IntentKeys.LOADING) {
                if (activity.loadingDialog != null) {
                    activity.loadingDialog.show("");
                }
            }
        } else if (data instanceof UserModel) {
            if (activity.loadingDialog != null) {
                activity.loadingDialog.hide();
            }
            // A null welcome message gives an empty toast instead of a null text.
            String welcome = "";
            try {
                activity.setResult(Activity.RESULT_OK);
                RegisterActivity hostActivity = activity.hostActivity;
                String welcomeMessage = ((UserModel) data).getWelcomMessage();
                if(welcomeMessage != null){
                    welcome = welcomeMessage;
                }
                Toast.makeText(hostActivity, welcome, Toast.LENGTH_LONG).show();
                activity.finish();
            }catch (Exception e){
                e.printStackTrace();
                DialogUtils.DialogHelper.showMessage(DialogUtils.dialogHelper, activity.hostActivity, activity.getString(R.string.task_completion_failed_msg), "Registration Error!", 0,null,-1,-1, ContextCompat.getColor(activity.hostActivity,R.color.red_400),24);
            }
        } else if (data instanceof Throwable) {
            // The box is unticked and pendingMessage cleared before the dialog shows the
            // throwable's localized message, or the text "null" when it has none.
            if (activity.agreeCheckBox != null) {
                activity.agreeCheckBox.setChecked(false);
            }
            activity.pendingMessage = "";
            if (activity.loadingDialog != null) {
                activity.loadingDialog.hide();
            }
            DialogUtils.DialogHelper.showMessage(DialogUtils.dialogHelper, activity.hostActivity, String.valueOf(((Throwable) data).getLocalizedMessage()), "Registration Error!", 0,null,-1,-1, ContextCompat.getColor(activity.hostActivity,R.color.red_400),24);
        }
    }
}
