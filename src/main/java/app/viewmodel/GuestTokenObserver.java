package app.viewmodel;

import android.content.Context;

import app.util.ImageUrls;
import app.util.RetrofitClient;

public final class GuestTokenObserver extends x.a.d0.d {
    public final ProfileViewModel viewModel;

    public GuestTokenObserver(ProfileViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

    @Override
    public void e(Object t) {
        h.l.c.r tokenElement = (h.l.c.r) t;
        String token;
        w.p.p<Object> liveData = viewModel.cartItems;
        if (liveData != null) {
            liveData.i(tokenElement);
        }

        try {
            h.l.c.o tokenValue = tokenElement.m("token");
            // A missing or null token is saved as "".
            if (tokenValue == null || (token = tokenValue.j()) == null) {
                token = "";
            }


            ImageUrls.ImageUrlBuilder urlBuilder = ImageUrls.builder;
            urlBuilder.saveToken(token, viewModel.context);
        } catch (Exception exception) {
            exception.printStackTrace();
        }


    }

    @Override
    public void onError(Throwable exception) {
        w.p.p<Object> property = viewModel.cartItems;
        // Errors are turned into a Throwable only when cartItems exists; otherwise they are
        // dropped.
        if (property != null) {
            RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;
            Context viewModelContext = viewModel.context;

            String errorMessage = clientFactory.getErrorMessage(exception, viewModelContext);
            property.i(new Throwable(errorMessage));
        }
    }
}
