package app.viewmodel;

import android.content.Context;

import app.util.RetrofitClient;

/**
 * CartObserver
 * <p>
 * Observer class that posts the raw response, or the wrapped error,
 * to the error state of the CheckoutViewModel
 * </p>
 */
public final class CartObserver extends x.a.d0.d {
    public final CheckoutViewModel viewModel;

    /**
     * {@inheritDoc}
     */
    @Override
    public void e(Object o) {
        h.l.c.r response = (h.l.c.r) o;
        z.s.c.j.e(response, "t");
        // The successful response and wrapped request errors share errorState, so observers tell
        // them apart by type.
        w.p.p<Object> errorState = viewModel.errorState;
        if (errorState != null) {
            errorState.i(response);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onError(Throwable throwable) {
        z.s.c.j.e(throwable, "e");
        CheckoutViewModel checkoutViewModel = this.viewModel;
        w.p.p<Object> errorState = checkoutViewModel.errorState;
        if (errorState != null) {
            RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;
            Context context = checkoutViewModel.context;
            z.s.c.j.c(context);
            // Errors are wrapped with wrapError, as in CheckoutObserver. ResultObserver instead
            // posts the raw throwable.
            errorState.i(clientFactory.wrapError(throwable, context));
        }
    }

    public CartObserver(CheckoutViewModel checkoutViewModel) {
        this.viewModel = checkoutViewModel;
    }
}
