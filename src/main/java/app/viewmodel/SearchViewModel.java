package app.viewmodel;

import android.app.Application;
import android.content.Context;

import app.util.FilterDialog;
import app.util.RetrofitClient;
import com.normerix.gyapu.repository.RepositoryInterface$SearchWebService;

import retrofit2.Retrofit;

public final class SearchViewModel extends w.p.a {
    public Context context;
    public FilterDialog filterHelper;
    public w.p.p<Object> searchResults = new w.p.p<>();
    public Retrofit retrofit;
    public RepositoryInterface$SearchWebService searchService;

    public SearchViewModel(Application application) {
        super(application);
        z.s.c.j.e(application, "application");
        this.context = application;
        RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;
        this.retrofit = RetrofitClient.ClientFactory.getClient(clientFactory, "https://www.shop.example/api/", null, 2);
        Retrofit retrofit2 = this.retrofit;
        if (retrofit2 != null) {
            RepositoryInterface$SearchWebService service = retrofit2.create(RepositoryInterface$SearchWebService.class);
            z.s.c.j.d(service, "retrofit?.create(Reposit\u2026chWebService::class.java)");
            this.searchService = service;
        } else {
            z.s.c.j.k("retrofit");
            throw null;
        }
    }

    /**
     * Mask bit 2 defaults filter to "", and bit 4 defaults page to -1.
     */
    public static void search$default(SearchViewModel searchViewModel, String keyWord, String filter, int page, int mask) {
        if ((mask & 2) != 0) {
            filter = "";
        }
        if ((mask & 4) != 0) {
            page = -1;
        }
        z.s.c.j.e(keyWord, "keyWord");
        String url = "search/" + keyWord;
        FilterDialog filterDialog = searchViewModel.filterHelper;
        if (filterDialog == null) {
            z.s.c.j.k("filterHelper");
            throw null;
        }
        // filter is appended right after the query with no separator, so the query must end with
        // its own "&". For example, query "a=1&" with filter "b=2" gives "search/k?a=1&b=2".
        if (filterDialog.getQuery().length() > 0) {
            StringBuilder builder = new StringBuilder().append(url).append('?');
            FilterDialog filterDialog2 = searchViewModel.filterHelper;
            if (filterDialog2 == null) {
                z.s.c.j.k("filterHelper");
                throw null;
            }
            url = builder.append(filterDialog2.getQuery()).toString();
            if (filter != null && filter.length() > 0) {
                url = url + filter;
            }
        } else if (filter != null && filter.length() > 0) {
            url = url + '?' + filter;
        }
        // One trailing "&" is dropped, so "search/k?a=1&" becomes "search/k?a=1".
        if (url.endsWith("&")) {
            url = url.substring(0, url.length() - 1);
            z.s.c.j.d(url, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
        }
        // Page 1 and above add a page parameter, e.g. "search/k?a=1" with page 2 becomes
        // "search/k?a=1&page=2". Page 0 or below posts the marker instead.
        if (page > 0) {
            boolean hasQuery = z.x.f.b(url, "?", false, 2);
            url = url + (hasQuery ? "&page=" : "?page=") + page;
        } else {
            w.p.p<Object> results = searchViewModel.searchResults;
            if (results == null) {
                z.s.c.j.k("searchResults");
                throw null;
            }
            results.i(-11111111011L);
        }
        RepositoryInterface$SearchWebService repositoryService = searchViewModel.searchService;
        if (repositoryService == null) {
            z.s.c.j.k("searchService");
            throw null;
        }
        x.a.u<h.l.c.r> request = repositoryService.searchProduct(url);
        request.e(x.a.e0.a.b_3).f(x.a.e0.a.b_3).c(x.a.x.a.a.a()).b(new ProductSearchObserver(searchViewModel));
    }

    /**
     * Throws when searchResults is null rather than returning null.
     */
    public final w.p.p<Object> getSearchResults() {
        w.p.p<Object> results = this.searchResults;
        if (results == null) {
            z.s.c.j.k("searchResults");
            throw null;
        }
        return results;
    }
}
