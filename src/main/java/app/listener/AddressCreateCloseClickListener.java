/*
 * Closes the address-creation screen when the attached view is tapped, by finishing the held
 * activity without setting any result first.
 */
package app.listener;

import android.view.View;

import com.normerix.gyapu.activity.AddressCreateActivity;

public final class AddressCreateCloseClickListener implements View.OnClickListener {

    public AddressCreateCloseClickListener(AddressCreateActivity activity){
        this.activity = activity;
    }

    public final AddressCreateActivity activity;

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
