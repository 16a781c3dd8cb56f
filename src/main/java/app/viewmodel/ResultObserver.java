package app.viewmodel;

/**
 * ResultObserver
 * <p>
 * Observer class that posts the raw response, or the raw error,
 * to the loading state of the CheckoutViewModel
 * </p>
 */
public final class ResultObserver extends x.a.d0.d {
    public final CheckoutViewModel viewModel;

    /**
     * {@inheritDoc}
     */
    @Override
    public void e(Object o) {
        h.l.c.r response = (h.l.c.r) o;
        z.s.c.j.e(response, "t");
        // Both the response and the raw throwable go to loadingState, so observers tell success
        // from failure by type.
        w.p.p<Object> loadingState = viewModel.loadingState;
        if (loadingState != null) {
            loadingState.i(response);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onError(Throwable throwable) {
        z.s.c.j.e(throwable, "e");
        w.p.p<Object> loadingState = viewModel.loadingState;
        if (loadingState != null) {
            // No readable message is built here, unlike the other checkout observers.
            loadingState.i(throwable);
        }
    }

    public ResultObserver(CheckoutViewModel checkoutViewModel) {
        this.viewModel = checkoutViewModel;
    }
}
