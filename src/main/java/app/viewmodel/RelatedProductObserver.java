package app.viewmodel;

import android.content.Context;

import app.util.RetrofitClient;

import com.normerix.gyapu.model.relatedproduct.RelatedProductModel;

/**
 * RelatedProductObserver
 * <p>
 * Observer class for handling the result of Related product API call
 * Receives the data from the API and broadcast it to the Related Product Activity
 * </p>
 */
public final class RelatedProductObserver extends x.a.d0.d {
    public final RelatedProductViewModel viewModel;

    /**
     * {@inheritDoc}
     */
    @Override
    public void e(Object o) {
        h.l.c.r response = (h.l.c.r) o;
        z.s.c.j.e(response, "t");
        try {
            // The model is kept on the view model before posting, so it stays readable there after
            // a successful parse.
            viewModel.relatedProduct = new h.l.c.j().b(response, RelatedProductModel.class);
            w.p.p<Object> relatedProducts = viewModel.relatedProducts;
            if (relatedProducts != null) {
                relatedProducts.i(viewModel.relatedProduct);
            }
        } catch (Exception e) {
            // A parse failure posts the raw exception, while request errors below post a readable
            // message string. Observers must handle both as well as the model.
            w.p.p<Object> relatedProducts = viewModel.relatedProducts;
            if (relatedProducts != null) {
                relatedProducts.i(e);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onError(Throwable throwable) {
        z.s.c.j.e(throwable, "e");
        RelatedProductViewModel relatedProductViewModel = this.viewModel;
        w.p.p<Object> relatedProducts = relatedProductViewModel.relatedProducts;
        if (relatedProducts != null) {
            RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;
            Context context = relatedProductViewModel.context;
            z.s.c.j.c(context);
            relatedProducts.i(clientFactory.getErrorMessage(throwable, context));
        }
    }

    public RelatedProductObserver(RelatedProductViewModel relatedProductViewModel) {
        this.viewModel = relatedProductViewModel;
    }
}
