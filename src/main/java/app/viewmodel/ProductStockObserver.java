package app.viewmodel;

import android.content.Context;

import app.util.RetrofitClient;

/**
 * Passes the raw response to reviewLiveData without parsing it. Failures arrive there as a
 * Throwable carrying the message, so observers can tell them apart by type.
 */
public final class ProductStockObserver extends x.a.d0.d {
    public final ProductDetailViewModel2 viewModel;

    @Override
    public void e(Object value) {
        h.l.c.r response = (h.l.c.r) value;
        z.s.c.j.e(response, "t");
        w.p.p<Object> data = this.viewModel.reviewLiveData;
        if (data != null) {
            data.i(response);
        }
    }

    @Override
    public void onError(Throwable error) {
        z.s.c.j.e(error, "e");
        w.p.p<Object> data = this.viewModel.reviewLiveData;
        if (data != null) {
            RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;
            Context context = this.viewModel.context;
            z.s.c.j.c(context);
            data.i(new Throwable(clientFactory.getErrorMessage(error, context)));
        }
    }

    public ProductStockObserver(ProductDetailViewModel2 productDetailViewModel2) {
        this.viewModel = productDetailViewModel2;
    }
}
