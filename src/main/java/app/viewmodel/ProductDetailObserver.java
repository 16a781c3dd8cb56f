package app.viewmodel;

import android.content.Context;

import app.util.RetrofitClient;
import com.normerix.gyapu.model.productdetail.Data;
import com.normerix.gyapu.model.productdetail.ProductDetailModel;

public final class ProductDetailObserver extends x.a.d0.d {
    public final ProductDetailViewModel2 viewModel;

    public ProductDetailObserver(ProductDetailViewModel2 productDetailViewModel2) {
        this.viewModel = productDetailViewModel2;
    }

    /**
     * productDetail is stored before productId and publishDetail read it.
     */
    @Override
    public void e(Object value) {
        String id;
        h.l.c.r response = (h.l.c.r) value;
        z.s.c.j.e(response, "t");
        try {
            ProductDetailViewModel2 productDetailViewModel2 = this.viewModel;
            productDetailViewModel2.productDetail = (ProductDetailModel) new h.l.c.j().b(response, ProductDetailModel.class);
            ProductDetailViewModel2 detailViewModel = this.viewModel;
            ProductDetailModel productDetailModel = productDetailViewModel2.productDetail;
            Data data;
            if (productDetailModel == null || (data = productDetailModel.getData()) == null) {
                // productId becomes null when the model or its data is absent.
                id = null;
            } else {
                id = data.getId();
            }
            detailViewModel.productId = id;
            // publishDetail runs inside the try, so exceptions thrown while picking the variant
            // also reach detailResult as a Throwable.
            ProductDetailViewModel2.publishDetail(this.viewModel, productDetailViewModel2.productDetail);
        } catch (Exception e) {
            w.p.p<Object> result = this.viewModel.detailResult;
            if (result != null) {
                RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;
                Context context = this.viewModel.context;
                z.s.c.j.c(context);
                result.i(new Throwable(clientFactory.getErrorMessage(e, context)));
            }
        }
    }

    /**
     * Network errors get the same Throwable wrapping as parse errors.
     */
    @Override
    public void onError(Throwable error) {
        z.s.c.j.e(error, "e");
        w.p.p<Object> result = this.viewModel.detailResult;
        if (result != null) {
            RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;
            Context context = this.viewModel.context;
            z.s.c.j.c(context);
            result.i(new Throwable(clientFactory.getErrorMessage(error, context)));
        }
    }
}
