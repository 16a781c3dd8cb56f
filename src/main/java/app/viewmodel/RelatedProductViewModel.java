/*
 * Holds the Retrofit service and the LiveData fields for related and seller products. The
 * constructor only sets up the client and the service; it makes no request.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.util.RetrofitClient;
import com.normerix.gyapu.model.relatedproduct.RelatedProductModel;
import com.normerix.gyapu.repository.RepositoryInterface;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Retrofit;

/**
 * Holds the related-product state; SellerProductObserver writes relatedProduct and
 * sellerProducts.
 */
public final class RelatedProductViewModel extends AndroidViewModel {
    public RelatedProductModel relatedProduct;
    public Context context;
    public MutableLiveData<Object> sellerProducts;
    /**
     * Initialized at its declaration, which runs after the super call and before the constructor
     * body.
     */
    public MutableLiveData<Object> relatedProducts = new MutableLiveData<>();
    public Retrofit retrofit;
    public RepositoryInterface.RelatedProductWebService service;

    public RelatedProductViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        this.context = application;
        this.sellerProducts = new MutableLiveData<>();
        this.retrofit = RetrofitClient.ClientFactory.getClient(RetrofitClient.factory, "https://www.shop.example/api/", null, 2);
        // If getClient returns null, the service stays null instead of throwing, unlike
        // SearchViewModel, so callers must check it.
        this.service = this.retrofit != null ? this.retrofit.create(RepositoryInterface.RelatedProductWebService.class) : null;
    }
}
