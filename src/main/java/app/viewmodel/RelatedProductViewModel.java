package app.viewmodel;

import android.app.Application;
import android.content.Context;

import app.util.RetrofitClient;
import com.normerix.gyapu.model.relatedproduct.RelatedProductModel;
import com.normerix.gyapu.repository.RepositoryInterface$RelatedProductWebService;

import retrofit2.Retrofit;

/**
 * Holds the related-product state; RelatedProductObserver2 writes relatedProduct and
 * relatedLiveData.
 */
public final class RelatedProductViewModel extends w.p.a {
    public RelatedProductModel relatedProduct;
    public Context context;
    public w.p.p<Object> relatedLiveData;
    public w.p.p<Object> relatedProducts = new w.p.p<>();
    public Retrofit retrofit;
    public RepositoryInterface$RelatedProductWebService service;

    public RelatedProductViewModel(Application application) {
        super(application);
        z.s.c.j.e(application, "application");
        this.context = application;
        this.relatedLiveData = new w.p.p<>();
        this.retrofit = RetrofitClient.ClientFactory.getClient(RetrofitClient.factory, "https://www.shop.example/api/", null, 2);
        // service stays null when no Retrofit client was built, so callers must check it before
        // making a request.
        this.service = this.retrofit != null ? this.retrofit.create(RepositoryInterface$RelatedProductWebService.class) : null;
    }
}
