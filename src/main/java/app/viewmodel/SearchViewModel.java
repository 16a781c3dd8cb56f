/*
 * Builds product-search URLs from a keyword, the filter dialog's query, an extra filter string and
 * a page number, and sends them through the search web service. For a first-page request, search
 * posts a loading marker and then subscribes a ProductSearchObserver, which posts the parsed model
 * or an error into searchResults on the main thread. filterHelper must be assigned before search
 * is called.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.util.FilterDialog;
import app.util.IntentKeys;
import app.util.RetrofitClient;
import com.google.gson.JsonObject;
import com.normerix.gyapu.repository.RepositoryInterface;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import retrofit2.Retrofit;

public final class SearchViewModel extends AndroidViewModel {
    public Context context;
    /**
     * Not set by the constructor; search throws if it is still null.
     */
    public FilterDialog filterHelper;
    public MutableLiveData<Object> searchResults = new MutableLiveData<>();
    public Retrofit retrofit;
    public RepositoryInterface.SearchWebService searchService;

    public SearchViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        this.context = application;
        RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;
        this.retrofit = RetrofitClient.ClientFactory.getClient(clientFactory, "https://www.shop.example/api/", null, 2);
        Retrofit client = this.retrofit;
        if (client != null) {
            RepositoryInterface.SearchWebService service = client.create(RepositoryInterface.SearchWebService.class);
            Intrinsics.checkNotNullExpressionValue(service, "retrofit?.create(Reposit\u2026chWebService::class.java)");
            this.searchService = service;
        } else {
            // A null client makes construction fail instead of leaving searchService unset.
            Intrinsics.throwUninitializedPropertyAccessException("retrofit");
            throw null;
        }
    }

    /**
     * mask works like default arguments: bit 2 replaces filter with an empty string and bit 4
     * replaces page with -1, so a mask of 6 searches the first page with no extra filter.
     */
    public static void search(SearchViewModel searchViewModel, String keyWord, String filter, int page, int mask) {
        if ((mask & 2) != 0) {
            filter = "";
        }
        if ((mask & 4) != 0) {
            page = -1;
        }
        Intrinsics.checkNotNullParameter(keyWord, "keyWord");
        // Uri.encode escapes the keyword, so "red shoes" becomes "search/red%20shoes".
        String url = "search/" + Uri.encode(keyWord);
        FilterDialog filterDialog = searchViewModel.filterHelper;
        if (filterDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("filterHelper");
            throw null;
        }
        if (filterDialog.getQuery().length() > 0) {
            StringBuilder builder = new StringBuilder().append(url).append('?');
            FilterDialog filterHelper = searchViewModel.filterHelper;
            if (filterHelper == null) {
                Intrinsics.throwUninitializedPropertyAccessException("filterHelper");
                throw null;
            }
            url = builder.append(filterHelper.getQuery()).toString();
            if (filter != null && filter.length() > 0) {
                // filter is appended directly after the dialog query with no separator, so any
                // separator must already end the query or start the filter.
                url = url + filter;
            }
        } else if (filter != null && filter.length() > 0) {
            url = url + '?' + filter;
        }
        // Only one trailing "&" is removed: "search/shoes?color=red&" becomes
        // "search/shoes?color=red".
        if (url.endsWith("&")) {
            url = url.substring(0, url.length() - 1);
            Intrinsics.checkNotNullExpressionValue(url, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
        }
        // With page 2, "search/shoes?color=red" becomes "search/shoes?color=red&page=2", and a URL
        // without "?" gets "?page=2" instead. Only page values of zero or below post LOADING and
        // omit the page parameter, so explicit pages, including 1, load without a loading marker.
        if (page > 0) {
            boolean hasQuery = StringsKt.contains(url, "?", false);
            url = url + (hasQuery ? "&page=" : "?page=") + page;
        } else {
            MutableLiveData<Object> results = searchViewModel.searchResults;
            if (results == null) {
                Intrinsics.throwUninitializedPropertyAccessException("searchResults");
                throw null;
            }
            results.setValue(IntentKeys.LOADING);
        }
        RepositoryInterface.SearchWebService repositoryService = searchViewModel.searchService;
        if (repositoryService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("searchService");
            throw null;
        }
        Single<JsonObject> request = repositoryService.searchProduct(url);
        // A new observer is created for each call and holds this view model, posting its results
        // on the main thread.
        request.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ProductSearchObserver(searchViewModel));
    }

    /**
     * Returns the LiveData, or throws if the field was set to null, so callers never receive null.
     */
    public final MutableLiveData<Object> getSearchResults() {
        MutableLiveData<Object> results = this.searchResults;
        if (results == null) {
            Intrinsics.throwUninitializedPropertyAccessException("searchResults");
            throw null;
        }
        return results;
    }
}
