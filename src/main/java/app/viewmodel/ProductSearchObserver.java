package app.viewmodel;

import android.content.Context;

import app.util.RetrofitClient;
import com.normerix.gyapu.model.productsearch.ProductSearchModel;

/**
 * Delivers parsed search results, or an error message, to the view model's searchResults.
 */
public final class ProductSearchObserver extends x.a.d0.d {
    public final SearchViewModel viewModel;

    public ProductSearchObserver(SearchViewModel searchViewModel) {
        this.viewModel = searchViewModel;
    }

    @Override
    public void e(Object value) {
        h.l.c.r response = (h.l.c.r) value;
        z.s.c.j.e(response, "t");
        try {
            ProductSearchModel model = new h.l.c.j().b(response, ProductSearchModel.class);
            w.p.p<Object> searchResults = this.viewModel.getSearchResults();
            if (searchResults != null) {
                searchResults.i(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
            w.p.p<Object> searchResults2 = this.viewModel.getSearchResults();
            if (searchResults2 != null) {
                RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;
                Context context = this.viewModel.context;
                // A null context ends in a thrown exception rather than the error being dropped
                // silently.
                if (context != null) {
                    searchResults2.i(clientFactory.getErrorMessage(e, context));
                } else {
                    z.s.c.j.k("mContext");
                    throw null;
                }
            }
        }
    }

    @Override
    public void onError(Throwable error) {
        z.s.c.j.e(error, "e");
        w.p.p<Object> searchResults = this.viewModel.getSearchResults();
        if (searchResults != null) {
            RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;
            Context context = this.viewModel.context;
            if (context != null) {
                searchResults.i(clientFactory.getErrorMessage(error, context));
            } else {
                z.s.c.j.k("mContext");
                throw null;
            }
        }
    }
}
