/*
 * Fills the state spinner from posted values: a List of strings replaces the adapter and resets
 * the selection to the first entry, and an Integer selects that position. Other types are ignored,
 * and any exception is swallowed.
 */
package app.listener;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.lifecycle.Observer;

import com.normerix.gyapu.R;
import com.normerix.gyapu.activity.AddressCreateActivity;

import java.util.List;

public final class StateSpinnerObserver implements Observer<Object> {

    public StateSpinnerObserver(AddressCreateActivity activity) {
        this.activity = activity;
    }

    public final AddressCreateActivity activity;

    @Override
    public void onChanged(Object data) {
        try {
            if(data instanceof List){
                // The adapter is stored on the activity, so later reads of stateAdapter see the
                // current list of states.
                activity.stateAdapter = new ArrayAdapter<>(activity.getApplicationContext(), R.layout.layout_item_dropdown_sorting,  (List<String>)data);
                if(activity.stateAdapter != null){
                    activity.stateAdapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_item_type3);
                }
                Spinner spinner = AddressCreateActivity.getStateSpinner(activity);
                if (spinner != null) {
                    spinner.setAdapter(activity.stateAdapter);
                }
                // If the spinner is missing here, the exception lands in the catch below; the new
                // adapter is already stored, but no selection reset happens.
                AddressCreateActivity.getStateSpinner(activity).setSelected(false);
                AddressCreateActivity.getStateSpinner(activity).setSelection(0,true);
            }
            else if(data instanceof Integer){
                Spinner spinner = AddressCreateActivity.getStateSpinner(activity);
                if (spinner != null) {
                    spinner.setSelection((Integer)data);
                }
            }
        } catch (Exception ignored) {
        }
    }
}
