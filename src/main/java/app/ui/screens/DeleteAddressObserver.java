package app.ui.screens;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.ui.dialog.LoadingDialog;
import app.viewmodel.AddressViewModel;

import java.util.Objects;

/**
 * Observes the delete-address results to show progress and feedback after
 * the user deletes a saved address.
 *
 * On success: shows a confirmation [Toast] and re-fetches the address list.
 *
 * On error: shows the error message in a [Toast].
 *
 * On Long: shows a progress dialog with the message "Deleting Address Item.Please wait..".
 */
public final class DeleteAddressObserver implements Observer<Object> {

    public final BillingFragment owner;

    public DeleteAddressObserver(BillingFragment fragment) {
        this.owner = fragment;
    }

    /**
     * Dispatches on the runtime type. String is the success message, any Long shows progress, and
     * Throwable is a failure. Other types are ignored.
     */
    @Override
    public void onChanged(Object success) {
        if (success instanceof String) {
            // String -> success message -- dismiss the progress dialog and refresh the list
            LoadingDialog dialog = BillingFragment.getLoadingDialog(owner);
            if (dialog != null) dialog.dismiss();
            Toast.makeText(Objects.requireNonNull(owner.getContext()), (String) success, Toast.LENGTH_LONG).show();
            // Re-fetch so the deleted address disappears from the visible list
            AddressViewModel addressViewModel = owner.addressViewModel;
            // The mask 3 (binary 11) makes both leading arguments take their defaults, so the two
            // nulls are not used as values.
            if (addressViewModel != null) AddressViewModel.loadAddresses(addressViewModel, null, null, 3);
        } else if (success instanceof Long) {
            // Long -> show progress
            LoadingDialog dialog = BillingFragment.getLoadingDialog(owner);
            if (dialog != null) dialog.show("Deleting Address Item.Please wait..");
        } else if (success instanceof Throwable) {
            LoadingDialog dialog = BillingFragment.getLoadingDialog(owner);
            if (dialog != null) dialog.dismiss();
            // Both outcomes dismiss the dialog before the toast, so the dialog does not stay over
            // the screen. A null message gives an empty toast text.
            Toast.makeText(Objects.requireNonNull(owner.getContext()), ((Throwable) success).getMessage(), Toast.LENGTH_LONG).show();
        }

    }
}
