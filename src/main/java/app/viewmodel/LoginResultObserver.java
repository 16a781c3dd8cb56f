package app.viewmodel;

import android.content.Context;

import app.util.RetrofitClient;
import androidx.lifecycle.MutableLiveData;
import com.google.gson.JsonObject;
import io.reactivex.observers.DisposableSingleObserver;
import kotlin.jvm.internal.Intrinsics;

/**
 * LoginResultObserver
 * <p>
 * Observer class for handling the result of Login API call
 * Returns the user details to the AuthViewModel after a successful login
 * Receives login errors
 * </p>
 */
public final class LoginResultObserver extends DisposableSingleObserver {
    public final AuthViewModel viewModel;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSuccess(Object o) {
        JsonObject response = (JsonObject) o;
        Intrinsics.checkNotNullParameter(response, "t");
        // Success goes straight to saveUserDetails, which posts the stored user.
        viewModel.saveUserDetails(response);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onError(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "e");

        // The message is built only when userLiveData is present. It is wrapped in a Throwable so
        // observers can tell it from a user value.
        MutableLiveData<Object> userLiveData = viewModel.userLiveData;
        if (userLiveData != null) {
            RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;
            Context context = viewModel.context;
            Intrinsics.checkNotNull(context);
            String errorMessage = clientFactory.getErrorMessage(throwable, context);
            userLiveData.setValue(new Throwable(errorMessage));
        }
    }

    public LoginResultObserver(AuthViewModel authViewModel) {
        this.viewModel = authViewModel;
    }
}
