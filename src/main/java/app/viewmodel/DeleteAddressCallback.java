/*
 * Subscribed to the address delete request. Whichever callback runs, deleteResult gets exactly one
 * value: a String on success, or whatever wrapError returns on failure. Its observer must
 * therefore check the type.
 */
package app.viewmodel;

import com.google.gson.JsonObject;

import app.util.RetrofitClient;
import io.reactivex.observers.DisposableSingleObserver;

/**
 * Posts the outcome of deleting a saved address to the view model's deleteResult: the server's
 * message, or the failure as a Throwable carrying the text to show.
 */
public final class DeleteAddressCallback extends DisposableSingleObserver<JsonObject> {
    public final AddressViewModel viewModel;

    public DeleteAddressCallback(AddressViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(JsonObject response) {
        viewModel.deleteResult.setValue(response.get("msg").getAsString());
    }

    @Override
    public void onError(Throwable e) {
        // The view model's context is handed to wrapError so it can build the display text, and
        // its result is posted unchanged.
        viewModel.deleteResult.setValue(RetrofitClient.factory.wrapError(e, viewModel.context));
    }
}
