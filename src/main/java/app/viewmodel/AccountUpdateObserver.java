/*
 * Bridges a profile-update request to ProfileViewModel.accountUpdateResult with setValue. Success
 * posts the JsonObject itself. Failure posts what wrapError builds from the Throwable and the view
 * model's context. Observers of that LiveData have to tell the two apart by type.
 */
package app.viewmodel;

import android.content.Context;

import app.util.RetrofitClient;
import com.google.gson.JsonObject;
import androidx.lifecycle.MutableLiveData;
import io.reactivex.observers.DisposableSingleObserver;
import kotlin.jvm.internal.Intrinsics;

/**
 * Hands the raw response to the ProfileViewModel's accountUpdateResult; errors arrive there through
 * wrapError.
 */
public final class AccountUpdateObserver extends DisposableSingleObserver {
    public final ProfileViewModel viewModel;

    @Override
    public void onSuccess(Object value) {
        JsonObject response = (JsonObject) value;
        Intrinsics.checkNotNullParameter(response, "t");
        MutableLiveData<Object> data = this.viewModel.accountUpdateResult;
        // A null LiveData drops the result without notice, and the same check guards onError.
        if (data != null) {
            data.setValue(response);
        }
    }

    @Override
    public void onError(Throwable error) {
        Intrinsics.checkNotNullParameter(error, "e");
        ProfileViewModel profileViewModel = this.viewModel;
        MutableLiveData<Object> data = profileViewModel.accountUpdateResult;
        if (data != null) {
            RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;
            Context context = profileViewModel.context;
            // Throws when the view model has no context, before anything is posted.
            Intrinsics.checkNotNull(context);
            data.setValue(clientFactory.wrapError(error, context));
        }
    }

    public AccountUpdateObserver(ProfileViewModel profileViewModel) {
        this.viewModel = profileViewModel;
    }
}
