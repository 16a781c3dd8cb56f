package app.viewmodel;

import android.content.Context;

import app.util.RetrofitClient;

/**
 * Hands the raw response to the ProfileViewModel's bankDetails; errors arrive there through
 * wrapError.
 */
public final class CartObserver2 extends x.a.d0.d {
    public final ProfileViewModel viewModel;

    @Override
    public void e(Object value) {
        h.l.c.r response = (h.l.c.r) value;
        z.s.c.j.e(response, "t");
        w.p.p<Object> data = this.viewModel.bankDetails;
        if (data != null) {
            data.i(response);
        }
    }

    @Override
    public void onError(Throwable error) {
        z.s.c.j.e(error, "e");
        ProfileViewModel profileViewModel = this.viewModel;
        w.p.p<Object> data = profileViewModel.bankDetails;
        if (data != null) {
            RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;
            Context context = profileViewModel.context;
            z.s.c.j.c(context);
            data.i(clientFactory.wrapError(error, context));
        }
    }

    public CartObserver2(ProfileViewModel profileViewModel) {
        this.viewModel = profileViewModel;
    }
}
