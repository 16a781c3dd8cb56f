/*
 * Handles a product-search response for a SearchViewModel. The JSON is parsed with Gson into a
 * ProductSearchModel and posted to searchResults; parse failures and request errors post the
 * result of getErrorMessage instead. Together with the LOADING marker that search posts, observers
 * of searchResults receive the marker, a model or an error value.
 */
package app.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import app.util.RetrofitClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.normerix.gyapu.model.productsearch.ProductSearchModel;

import io.reactivex.observers.DisposableSingleObserver;

import kotlin.jvm.internal.Intrinsics;

public final class ProductSearchObserver extends DisposableSingleObserver {
    public final SearchViewModel viewModel;

    public ProductSearchObserver(SearchViewModel searchViewModel) {
        this.viewModel = searchViewModel;
    }

    @Override
    public void onSuccess(Object value) {
        JsonObject response = (JsonObject) value;
        Intrinsics.checkNotNullParameter(response, "t");
        try {
            ProductSearchModel model = new Gson().fromJson(response, ProductSearchModel.class);
            MutableLiveData<Object> searchResults = this.viewModel.getSearchResults();
            if (searchResults != null) {
                searchResults.setValue(model);
            }
        } catch (Exception e) {
            // A parse failure's stack trace is printed to standard error before the failure is
            // reported.
            e.printStackTrace();
            MutableLiveData<Object> searchResults = this.viewModel.getSearchResults();
            if (searchResults != null) {
                RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;
                Context context = this.viewModel.context;
                // A null context throws an UninitializedPropertyAccessException naming mContext
                // instead of posting the error.
                if (context != null) {
                    searchResults.setValue(clientFactory.getErrorMessage(e, context));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mContext");
                    throw null;
                }
            }
        }
    }

    @Override
    public void onError(Throwable error) {
        Intrinsics.checkNotNullParameter(error, "e");
        MutableLiveData<Object> searchResults = this.viewModel.getSearchResults();
        if (searchResults != null) {
            RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;
            Context context = this.viewModel.context;
            if (context != null) {
                // Unlike ProductDetailObserver, the getErrorMessage result is posted as it is, not
                // wrapped in a new Throwable.
                searchResults.setValue(clientFactory.getErrorMessage(error, context));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mContext");
                throw null;
            }
        }
    }
}
