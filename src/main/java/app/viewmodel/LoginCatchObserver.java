package app.viewmodel;

import android.content.Context;

import app.util.RetrofitClient;

/**
 * LoginCatchObserver
 * <p>
 * Observer class for handling the result of Login API call
 * Returns the user details to the AuthViewModel after a successful login
 * Receives login errors
 * </p>
 */
public final class LoginCatchObserver extends x.a.d0.d {
    public final AuthViewModel viewModel;

    /**
     * {@inheritDoc}
     */
    @Override
    public void e(Object o) {
        h.l.c.r response = (h.l.c.r) o;
        z.s.c.j.e(response, "t");
        // A failure while saving is posted as the raw exception, without the readable message that
        // onError builds.
        try {
            viewModel.saveUserDetails(response);
        } catch (Exception e) {
            w.p.p<Object> userLiveData = viewModel.userLiveData;
            if (userLiveData != null) {
                userLiveData.i(e);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onError(Throwable throwable) {
        z.s.c.j.e(throwable, "e");
        // The readable message is wrapped in a Throwable so observers of userLiveData can tell an
        // error from a user value.
        RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;
        Context context = viewModel.context;
        z.s.c.j.c(context);
        String errorMessage = clientFactory.getErrorMessage(throwable, context);
        final Throwable exception = new Throwable(errorMessage);
        w.p.p<Object> userLiveData = viewModel.userLiveData;
        if (userLiveData != null) {
            userLiveData.i(exception);
        }
    }

    public LoginCatchObserver(AuthViewModel authViewModel) {
        this.viewModel = authViewModel;
    }
}
