/*
 * Colours the register screen's card to match the terms checkbox: the primary colour when it is
 * ticked and grey otherwise.
 */
package app.listener;

import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import com.normerix.gyapu.R;
import com.normerix.gyapu.activity.RegisterActivity;

public final class RegisterCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final RegisterActivity activity;

    public RegisterCheckChangeListener(RegisterActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // The state comes from termsCheckBox rather than the checked argument, so the colour
        // follows that box whichever button fired; a missing box counts as unticked.
        if (activity.termsCheckBox != null ? activity.termsCheckBox.isChecked() : false) {
            if (activity.cardView == null) {
                return;
            }
            activity.cardView.setCardBackgroundColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.colorPrimary));
        } else {
            if (activity.cardView == null) {
                return;
            }
            activity.cardView.setCardBackgroundColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.grey_400));
        }
    }
}
