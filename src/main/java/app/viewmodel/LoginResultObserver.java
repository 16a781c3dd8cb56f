package app.viewmodel;

import android.content.Context;

import app.util.RetrofitClient;

/**
 * LoginResultObserver
 * <p>
 * Observer class for handling the result of Login API call
 * Returns the user details to the AuthViewModel after a successful login
 * Receives login errors
 * </p>
 */
public final class LoginResultObserver extends x.a.d0.d {
    public final AuthViewModel viewModel;

    /**
     * {@inheritDoc}
     */
    @Override
    public void e(Object o) {
        h.l.c.r response = (h.l.c.r) o;
        z.s.c.j.e(response, "t");
        // Success goes straight to saveUserDetails, which posts the stored user.
        viewModel.saveUserDetails(response);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onError(Throwable throwable) {
        z.s.c.j.e(throwable, "e");

        // The message is built only when userLiveData is present. It is wrapped in a Throwable so
        // observers can tell it from a user value.
        w.p.p<Object> userLiveData = viewModel.userLiveData;
        if (userLiveData != null) {
            RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;
            Context context = viewModel.context;
            z.s.c.j.c(context);
            String errorMessage = clientFactory.getErrorMessage(throwable, context);
            userLiveData.i(new Throwable(errorMessage));
        }
    }

    public LoginResultObserver(AuthViewModel authViewModel) {
        this.viewModel = authViewModel;
    }
}
