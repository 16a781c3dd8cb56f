package app.viewmodel;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import androidx.lifecycle.LiveData;

import app.util.RetrofitClient;
import com.normerix.gyapu.model.productdetail.Data;
import com.normerix.gyapu.model.productdetail.InventoryType;
import com.normerix.gyapu.model.productdetail.ProductDetailModel;
import com.normerix.gyapu.model.productdetail.Variant;
import com.normerix.gyapu.model.productreview.ProductReviewModel;
import com.normerix.gyapu.repository.RepositoryInterface$ProductDetailWebService;

import java.util.HashMap;
import java.util.List;

import retrofit2.Retrofit;

/**
 * Product detail state. ProductDetailObserver, FavouriteObserver and ProductStockObserver write
 * into its live data.
 */
public final class ProductDetailViewModel2 extends w.p.a {
    public String authToken;
    public Context context;
    public w.p.p<Object> detailResult = new w.p.p<>();
    public w.p.p<Object> favouriteLiveData = new w.p.p<>();
    public w.p.p<Integer> defaultVariantPosition;
    public ProductDetailModel productDetail;
    public String productId = "";
    public int quantity = 1;
    public w.p.p<Object> reviewDetailsLiveData;
    public w.p.p<Object> reviewLiveData;
    public HashMap<String, Object> requestHeaders;
    public Retrofit retrofit;
    public RepositoryInterface$ProductDetailWebService service;
    public Variant selectedVariant;

    /**
     * authToken is read from preferences once; a failed or missing read leaves it as "".
     */
    public ProductDetailViewModel2(Application application) {
        super(application);
        z.s.c.j.e(application, "application");
        String auth = "";
        this.authToken = "";
        this.context = application;
        this.favouriteLiveData = new w.p.p<>();
        this.defaultVariantPosition = new w.p.p<>();
        new w.p.p<>();
        this.reviewLiveData = new w.p.p<>();
        this.reviewDetailsLiveData = new w.p.p<>();
        this.requestHeaders = new HashMap<>();
        this.retrofit = RetrofitClient.ClientFactory.getClient(RetrofitClient.factory, "https://www.shop.example/api/", null, 2);
        this.service = this.retrofit.create(RepositoryInterface$ProductDetailWebService.class);
        Context appContext = this.context;
        z.s.c.j.c(appContext);
        z.s.c.j.e(appContext, "context");
        try {
            z.s.c.j.e(appContext, "context");
            z.s.c.j.e("auth", "key");
            z.s.c.j.e("", "defValue");
            String string = PreferenceManager.getDefaultSharedPreferences(appContext).getString("auth", "");
            if (string != null) {
                auth = string;
            }
        } catch (Exception e) {
        }
        this.authToken = auth;
    }

    /**
     * Picks selectedVariant, then hands the model to detailResult. With a null model or no data,
     * selectedVariant becomes null.
     */
    public static final void publishDetail(ProductDetailViewModel2 viewModel, ProductDetailModel model) {
        Variant variant = null;
        Data data;
        if (model != null) {
            data = model.getData();
        } else {
            data = null;
        }
        List<InventoryType> inventoryType;
        InventoryType firstType;
        List<String> options;
        int optionCount;
        // Only the first inventory type's options are counted, and a null anywhere along the chain
        // counts as 0 options.
        if (data != null && (inventoryType = data.getInventoryType()) != null && (firstType = inventoryType.get(0)) != null
                && (options = firstType.getOption()) != null) {
            optionCount = options.size();
        } else {
            optionCount = 0;
        }
        // With no options, the default variant position is set to 0.
        if (optionCount == 0) {
            w.p.p<Integer> position = viewModel.defaultVariantPosition;
            if (position != null) {
                position.i(0);
            }
        }
        if (data != null) {
            List<Variant> variants = data.getVariant();
            if (variants != null) {
                LiveData positionData = viewModel.defaultVariantPosition;
                Integer index;
                // An unset position falls back to index 0, so with three variants and no value the
                // first variant is selected.
                if (positionData == null || (index = (Integer) positionData.d()) == null) {
                    index = 0;
                }
                z.s.c.j.d(index, "defVariantPosition?.value ?: 0");
                variant = variants.get(index);
            }
        }
        viewModel.selectedVariant = variant;
        w.p.p<Object> result = viewModel.detailResult;
        if (result != null) {
            result.i(model);
        }
    }

    /**
     * For id "42" and page 3 the path is "reviewProduct/productdetail/42?page=3". A page of 0 or
     * below adds no page parameter.
     */
    public final void loadReviews(String id, int page, boolean showLoading) {
        x.a.u<h.l.c.r> request;
        z.s.c.j.e(id, "id");
        String path = "reviewProduct/productdetail/" + id;
        if (page > 0) {
            path = path + "?page=" + page;
        }
        // The marker is posted only when showLoading is true, so a later page can load without it.
        if (showLoading) {
            w.p.p<Object> reviews = this.reviewDetailsLiveData;
            if (reviews != null) {
                reviews.i(-11111111011L);
            }
        }
        RepositoryInterface$ProductDetailWebService detailService = this.service;
        if (detailService != null) {
            request = detailService.getReviewDetails(path);
        } else {
            request = null;
        }
        if (request != null) {
            request.e(x.a.e0.a.b_3).c(x.a.x.a.a.a()).f(x.a.e0.a.b_3).b(new x.a.d0.d() {
                @Override
                public void e(Object value) {
                    h.l.c.r response = (h.l.c.r) value;
                    // For a page of 0 or below the raw response is handed on, so
                    // reviewDetailsLiveData carries two different types depending on page.
                    Object result = response;
                    z.s.c.j.e(result, "t");
                    // Paged requests are parsed into the review model
                    if (page > 0) {
                        result = (ProductReviewModel) new h.l.c.j().b(response, ProductReviewModel.class);
                    }
                    w.p.p<Object> reviews = ProductDetailViewModel2.this.reviewDetailsLiveData;
                    if (reviews == null) {
                        return;
                    }
                    reviews.i(result);
                }

                @Override
                public void onError(Throwable error) {
                    z.s.c.j.e(error, "e");
                    w.p.p<Object> reviews = ProductDetailViewModel2.this.reviewDetailsLiveData;
                    if (reviews != null) {
                        RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;
                        Context errorContext = ProductDetailViewModel2.this.context;
                        z.s.c.j.c(errorContext);
                        String message = clientFactory.getErrorMessage(error, errorContext);
                        reviews.i(new Throwable(message));
                    }
                }
            });
        }
    }
}
