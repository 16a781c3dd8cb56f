package app.viewmodel;

import android.content.Context;

import app.util.RetrofitClient;
import androidx.lifecycle.MutableLiveData;
import com.google.gson.JsonObject;
import io.reactivex.observers.DisposableSingleObserver;
import kotlin.jvm.internal.Intrinsics;

/**
 * SocialLoginObserver
 * <p>
 * Observer class for handling the result of the social login API call
 * Returns the user details to the AuthViewModel after a successful login from a social media
 * Posts login errors as a Throwable carrying a readable message
 * </p>
 */
public final class SocialLoginObserver extends DisposableSingleObserver {
    public final AuthViewModel viewModel;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSuccess(Object o) {
        // Success is handed straight to saveUserDetails, which stores the user and posts it.
        JsonObject response = (JsonObject) o;
        Intrinsics.checkNotNullParameter(response, "t");
        viewModel.saveUserDetails(response);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onError(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "e");
        RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;
        Context context = viewModel.context;
        Intrinsics.checkNotNull(context);
        String errorMessage = clientFactory.getErrorMessage(throwable, context);
        // The error is rebuilt as a Throwable that carries only the readable message. Observers of
        // userLiveData therefore get a Throwable, not a plain string.
        Throwable exception = new Throwable(errorMessage);
        MutableLiveData<Object> userLiveData = viewModel.userLiveData;
        if (userLiveData != null) {
            userLiveData.setValue(exception);
        }
    }

    public SocialLoginObserver(AuthViewModel authViewModel) {
        this.viewModel = authViewModel;
    }
}
