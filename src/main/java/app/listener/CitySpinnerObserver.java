/*
 * Fills the city spinner from posted values: a List of strings rebuilds the adapter and resets the
 * selection to the first entry, and an Integer selects that position. Values of other types are
 * ignored, and any exception raised while updating is swallowed.
 */
package app.listener;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.lifecycle.Observer;

import com.normerix.gyapu.R;
import com.normerix.gyapu.activity.AddressCreateActivity;

import java.util.List;

public final class CitySpinnerObserver implements Observer<Object> {

    public CitySpinnerObserver(AddressCreateActivity activity) {
        this.activity = activity;
    }

    public final AddressCreateActivity activity;

    @Override
    public void onChanged(Object data) {
        try {
            if(data instanceof List){
                // The new adapter is stored on the activity and replaces any earlier one, so later
                // reads of cityAdapter see the latest list.
                activity.cityAdapter = new ArrayAdapter<>(activity.getApplicationContext(), R.layout.layout_item_dropdown_sorting,  (List<String>)data);
                if(activity.cityAdapter != null){
                    activity.cityAdapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_item_type3);
                }
                Spinner spinner = AddressCreateActivity.getCitySpinner(activity);
                if (spinner != null) {
                    spinner.setAdapter(activity.cityAdapter);
                }
                // Each step fetches the spinner again and checks it for null, so a missing spinner
                // skips that step without stopping the others.
                Spinner spinnerToDeselect = AddressCreateActivity.getCitySpinner(activity);
                if (spinnerToDeselect != null) {
                    spinnerToDeselect.setSelected(false);
                }
                Spinner spinnerToReset = AddressCreateActivity.getCitySpinner(activity);
                if (spinnerToReset != null) {
                    spinnerToReset.setSelection(0,true);
                }
            }
            else if(data instanceof Integer){
                Spinner spinner = AddressCreateActivity.getCitySpinner(activity);
                if (spinner != null) {
                    spinner.setSelection((Integer)data);
                }
            }
        } catch (Exception ignored) {
        }
    }
}
