package app.viewmodel;

import android.content.Context;

import app.util.RetrofitClient;

/**
 * Hands favouriteLiveData the is_favourite flag from the response's data object.
 */
public final class FavouriteObserver extends x.a.d0.d {
    public final ProductDetailViewModel2 viewModel;

    public FavouriteObserver(ProductDetailViewModel2 productDetailViewModel2) {
        this.viewModel = productDetailViewModel2;
    }

    @Override
    public void e(Object value) {
        h.l.c.r response = (h.l.c.r) value;
        z.s.c.j.e(response, "t");
        h.l.c.r dataObject = response.o("data");
        h.l.c.u favourite;
        // A missing data object or is_favourite field yields null. Observers therefore get true,
        // false, null or a wrapped error.
        Boolean isFavourite = (dataObject == null || (favourite = dataObject.p("is_favourite")) == null) ? null : favourite.c();
        w.p.p<Object> data = this.viewModel.favouriteLiveData;
        if (data != null) {
            data.i(isFavourite);
        }
    }

    @Override
    public void onError(Throwable error) {
        z.s.c.j.e(error, "e");
        ProductDetailViewModel2 productDetailViewModel2 = this.viewModel;
        w.p.p<Object> data = productDetailViewModel2.favouriteLiveData;
        if (data != null) {
            RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;
            Context context = productDetailViewModel2.context;
            z.s.c.j.c(context);
            data.i(clientFactory.wrapError(error, context));
        }
    }
}
