/*
 * Passes a login reply to AuthViewModel.saveUserDetails. On a request error it posts a Throwable
 * carrying RetrofitClient's readable message to userLiveData.
 */
package app.viewmodel;

import android.content.Context;

import app.util.RetrofitClient;
import androidx.lifecycle.MutableLiveData;
import com.google.gson.JsonObject;
import io.reactivex.observers.DisposableSingleObserver;
import kotlin.jvm.internal.Intrinsics;

/**
 * LoginCatchObserver
 * <p>
 * Observer class for handling the result of Login API call
 * Returns the user details to the AuthViewModel after a successful login
 * Receives login errors
 * </p>
 */
public final class LoginCatchObserver extends DisposableSingleObserver {
    /**
     * The view model whose context and userLiveData both callbacks use.
     */
    public final AuthViewModel viewModel;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSuccess(Object o) {
        JsonObject response = (JsonObject) o;
        Intrinsics.checkNotNullParameter(response, "t");
        try {
            // saveUserDetails already posts its own failures through postError; this catch posts,
            // as the exception itself, anything thrown outside that method's try block.
            viewModel.saveUserDetails(response);
        } catch (Exception e) {
            MutableLiveData<Object> userLiveData = viewModel.userLiveData;
            if (userLiveData != null) {
                userLiveData.setValue(e);
            }
        }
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
        // Only the message is kept; the original throwable is not attached as the cause.
        final Throwable exception = new Throwable(errorMessage);
        MutableLiveData<Object> userLiveData = viewModel.userLiveData;
        if (userLiveData != null) {
            userLiveData.setValue(exception);
        }
    }

    public LoginCatchObserver(AuthViewModel authViewModel) {
        this.viewModel = authViewModel;
    }
}
