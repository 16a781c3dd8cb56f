/*
 * Builds a category listing path from the filter dialog's query plus an optional page number, and
 * runs the request on the IO scheduler. The result goes to ProductDetailResponseListener together
 * with the page, so it can tell a first page from a later one. filterHelper must be set before
 * loadProducts is called, since it is used without a null check.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.util.FilterDialog;
import app.util.IntentKeys;
import app.util.RetrofitClient;
import com.normerix.gyapu.repository.RepositoryInterface;
import com.shop.core.viewmodel.ProductDetailResponseListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Products of one category, a page at a time, narrowed by the filter dialog's query. contentItem
 * carries the loading marker, the first page's model, a later page's product list or an error.
 */
public final class ProductDetailViewModel extends AndroidViewModel {
    public MutableLiveData<Object> contentItem = new MutableLiveData<>();
    public FilterDialog filterHelper;
    public RepositoryInterface.ProductDetailWebService productDetailWebService;

    public ProductDetailViewModel(Application application) {
        super(application);
        this.productDetailWebService = RetrofitClient.getClient("https://www.shop.example/api/").create(RepositoryInterface.ProductDetailWebService.class);
    }

    /**
     * Page 0 or below posts the marker and asks for the first page; a later page adds the page
     * number, e.g. "product/category/12?find_lt_amount=200&page=2".
     */
    public final void loadProducts(String categoryId, int page) {
        String query = this.filterHelper.getQuery();
        if (page > 0) {
            // The page is appended to the query as it stands. For example, "find_lt_amount=200&"
            // becomes "find_lt_amount=200&page=2", and an empty query becomes "page=2".
            query = query + "page=" + page;
        } else {
            // Only a first-page load posts the marker, so contentItem is not reset while a later
            // page loads.
            this.contentItem.setValue(IntentKeys.LOADING);
        }
        // Strips one trailing "&", which remains when the filter query ends with it and no page
        // was added. For example, "find_lt_amount=200&" becomes "find_lt_amount=200".
        if (query.endsWith("&")) {
            query = query.substring(0, query.length() - 1);
        }
        // An empty query gives the bare path, for example "product/category/12" with no "?".
        String path = "product/category/" + categoryId + (query.length() > 0 ? "?" + query : "");
        this.productDetailWebService.getProductDetails(path).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProductDetailResponseListener(this, page));
    }
}
