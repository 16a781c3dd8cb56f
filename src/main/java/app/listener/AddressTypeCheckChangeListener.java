/*
 * Sets the create button's label when a toggle changes: checked gives a generic label, and
 * unchecked gives a label naming the activity's address type.
 */
package app.listener;

import android.widget.Button;
import android.widget.CompoundButton;

import com.normerix.gyapu.activity.AddressCreateActivity;

import app.util.AddressType;

public final class AddressTypeCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    public AddressTypeCheckChangeListener(AddressCreateActivity activity){
        this.activity = activity;
    }

    public final AddressCreateActivity activity;
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if(checked){
            Button button = AddressCreateActivity.getCreateButton(activity);
            if(button == null){
                return;
            }
            button.setText("Add Address");
        }
        else{
            // When unchecked, any address type other than shipping or billing leaves the label
            // unchanged, including whatever text the checked branch last set.
            if(activity.addressType == AddressType.shipping){
                activity.btnCreate.setText("Add Shipping Address");
            }
            else if(activity.addressType == AddressType.billing){
                activity.btnCreate.setText("Add Billing Address");
            }
        }
    }
}
