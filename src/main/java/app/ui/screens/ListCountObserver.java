/*
 * Updates the profile's active order count with the size of each list delivered to this observer;
 * values that are not lists are ignored.
 */
package app.ui.screens;

import android.widget.TextView;

import java.util.List;

/**
 * Shows the size of an observed list as the active order count.
 */
public final class ListCountObserver implements androidx.lifecycle.Observer<Object> {
    public final ProfileFragment owner;

    public ListCountObserver(ProfileFragment profileFragment) {
        this.owner = profileFragment;
    }

    @Override
    public void onChanged(Object value) {
        if (value instanceof List){
            TextView activeOrdersText = owner.activeOrdersText;
            if (activeOrdersText != null) {
                // An empty list shows "0". A null value fails the instanceof check and changes
                // nothing.
                String orderText = String.valueOf(((List) value).size());
                activeOrdersText.setText(orderText != null ? orderText : "-");
            }
        }
    }
}
