package app.viewmodel;

import android.content.Context;

import app.util.RetrofitClient;

/**
 * SocialLoginObserver
 * <p>
 * Observer class for handling the result of the social login API call
 * Returns the user details to the AuthViewModel after a successful login from a social media
 * Posts login errors as a Throwable carrying a readable message
 * </p>
 */
public final class SocialLoginObserver extends x.a.d0.d {
    public final AuthViewModel viewModel;

    /**
     * {@inheritDoc}
     */
    @Override
    public void e(Object o) {
        // Success is handed straight to saveUserDetails, which stores the user and posts it.
        h.l.c.r response = (h.l.c.r) o;
        z.s.c.j.e(response, "t");
        viewModel.saveUserDetails(response);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onError(Throwable throwable) {
        z.s.c.j.e(throwable, "e");
        RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;
        Context context = viewModel.context;
        z.s.c.j.c(context);
        String errorMessage = clientFactory.getErrorMessage(throwable, context);
        // The error is rebuilt as a Throwable that carries only the readable message. Observers of
        // userLiveData therefore get a Throwable, not a plain string.
        Throwable exception = new Throwable(errorMessage);
        w.p.p<Object> userLiveData = viewModel.userLiveData;
        if (userLiveData != null) {
            userLiveData.i(exception);
        }
    }

    public SocialLoginObserver(AuthViewModel authViewModel) {
        this.viewModel = authViewModel;
    }
}
