/*
 * Fills and moves the address spinner on the address-create screen from posted results. A List
 * becomes a new ArrayAdapter, stored on the activity and set on the spinner, which is then reset
 * to its first entry. An Integer moves the selection to that index. Any exception in either branch
 * is caught and ignored, so a failure part way through stops the update without notice.
 */
package app.listener;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.normerix.gyapu.R;
import com.normerix.gyapu.activity.AddressCreateActivity;

import java.util.List;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class AddressSpinnerObserver implements Observer<Object> {
    public final AddressCreateActivity activity;

    @Override
    public void onChanged(Object result) {
        try {
            if (result instanceof List) {
                Context applicationContext = this.activity.getApplicationContext();
                Intrinsics.checkNotNull(applicationContext);
                // Row views are built with the application context rather than the activity.
                this.activity.spinnerAdapter = new ArrayAdapter(applicationContext, R.layout.layout_item_dropdown_sorting, (List) result);
                Spinner addressSpinner = AddressCreateActivity.getAddressSpinner(this.activity);
                if (addressSpinner != null) {
                    addressSpinner.setAdapter(this.activity.spinnerAdapter);
                }
                ArrayAdapter<String> arrayAdapter = this.activity.spinnerAdapter;
                if (arrayAdapter != null) {
                    arrayAdapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_item_type3);
                }
                // Resets to the first entry so that a selection index from the old list does not
                // carry over to the new one.
                AddressCreateActivity.getAddressSpinner(this.activity).setSelected(false);
                AddressCreateActivity.getAddressSpinner(this.activity).setSelection(0, true);
            } else if (result instanceof Integer) {
                Spinner addressSpinner = AddressCreateActivity.getAddressSpinner(this.activity);
                if (addressSpinner != null) {
                    // The Integer is treated as an index into the current adapter's entries.
                    addressSpinner.setSelection(((Number) result).intValue(), true);
                }
            }
        } catch (Exception ignored) {
        }
    }

    public AddressSpinnerObserver(AddressCreateActivity addressCreateActivity) {
        this.activity = addressCreateActivity;
    }
}
