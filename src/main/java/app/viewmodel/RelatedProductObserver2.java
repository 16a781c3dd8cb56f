package app.viewmodel;

import android.content.Context;

import app.util.RetrofitClient;
import com.normerix.gyapu.model.relatedproduct.RelatedProductModel;

/**
 * Receives the related-product response for its view model. relatedLiveData gets the parsed model,
 * the parse exception or an error message, so observers must check the type.
 */
public final class RelatedProductObserver2 extends x.a.d0.d {
    public final RelatedProductViewModel viewModel;

    @Override
    public void e(Object value) {
        h.l.c.r response = (h.l.c.r) value;
        z.s.c.j.e(response, "t");
        try {
            RelatedProductViewModel relatedProductViewModel = this.viewModel;
            // The model is stored on the view model before it is handed on, so relatedProduct
            // keeps the last parsed result.
            relatedProductViewModel.relatedProduct = new h.l.c.j().b(response, RelatedProductModel.class);
            w.p.p<Object> data = this.viewModel.relatedLiveData;
            if (data != null) {
                data.i(this.viewModel.relatedProduct);
            }
        } catch (Exception e) {
            w.p.p<Object> data2 = this.viewModel.relatedLiveData;
            if (data2 != null) {
                data2.i(e);
            }
        }
    }

    @Override
    public void onError(Throwable error) {
        z.s.c.j.e(error, "e");
        RelatedProductViewModel relatedProductViewModel = this.viewModel;
        w.p.p<Object> data = relatedProductViewModel.relatedLiveData;
        if (data != null) {
            RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;
            Context context = relatedProductViewModel.context;
            z.s.c.j.c(context);
            data.i(clientFactory.getErrorMessage(error, context));
        }
    }

    public RelatedProductObserver2(RelatedProductViewModel relatedProductViewModel) {
        this.viewModel = relatedProductViewModel;
    }
}
