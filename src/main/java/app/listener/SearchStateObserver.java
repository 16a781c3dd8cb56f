/*
 * Applies search-request states to SearchActivity and pages the results together. A Long shows the
 * progress bar, any other value hides it, and a ProductSearchModel is either stored as the first
 * page or merged into the stored one. The activity's productSearchModel is the shared accumulator;
 * SearchTextWatcher sets it to null before each new query, so the next model starts a fresh result
 * set.
 */
package app.listener;

import android.view.View;
import android.widget.ProgressBar;

import androidx.lifecycle.Observer;

import com.normerix.gyapu.activity.SearchActivity;
import com.normerix.gyapu.model.homeheader.Product_;
import com.normerix.gyapu.model.productsearch.Data;
import com.normerix.gyapu.model.productsearch.ProductSearchModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SearchStateObserver implements Observer<Object> {
    public SearchStateObserver(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        ProgressBar progressbar;
        if (value instanceof Long) {
            progressbar = SearchActivity.getPbSearch(activity);
            if (progressbar != null)
                progressbar.setVisibility(View.VISIBLE);
            return;
        } else if (value instanceof ProductSearchModel) {
            progressbar = SearchActivity.getPbSearch(activity);
            if (progressbar != null)
                progressbar.setVisibility(View.GONE);
            // First page: the incoming model itself becomes the held one and is shown.
            if (activity.productSearchModel == null) {
                activity.productSearchModel = (ProductSearchModel) value;
                activity.showSearchResults(activity.productSearchModel);
                return;
            } else {
                // Later page: only the page number is copied over, and the incoming model is kept
                // for nothing but its products.
                activity.productSearchModel.setPage(((ProductSearchModel) value).getPage());
                if (activity.productSearchModel != null) {
                    Data heldData = activity.productSearchModel.getData();
                    if (heldData != null) {
                        List<Product_> heldProducts = heldData.getProducts();
                        if (heldProducts != null) {
                            List<Product_> newProducts = new ArrayList<>();
                            Data newData = ((ProductSearchModel)value).getData();

                            if (newData != null) {
                                List<Product_> list = newData.getProducts();
                                if (list != null) {
                                    newProducts = list;
                                }
                            }
                            // Products are appended in place to the held list, which must
                            // therefore be mutable; e.g. 20 held plus 20 new gives 40. A missing
                            // new list appends nothing, and a missing held list skips the merge
                            // but still re-shows the results.
                            heldProducts.addAll(newProducts);
                        }
                    }
                }
                Intrinsics.checkNotNull(activity.productSearchModel);
                activity.showSearchResults(activity.productSearchModel);
                return;
            }
        } else if (value instanceof Throwable) {
            // A Throwable and any unrecognised value both fall through to hiding the bar, with no
            // error shown.
            progressbar = SearchActivity.getPbSearch(activity);
            if (progressbar == null) {
                return;
            }
        } else {
            progressbar = SearchActivity.getPbSearch(activity);
            if (progressbar == null) {
                return;
            }
        }
        progressbar.setVisibility(View.GONE);
    }

    public final SearchActivity activity;
}
