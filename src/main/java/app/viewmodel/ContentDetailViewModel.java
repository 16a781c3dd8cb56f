/*
 * Holds product-detail state and the requests behind it. The constructor builds the product-detail
 * service and reads the stored auth token once. publishDetail chooses selectedVariant from
 * defaultVariantPosition and then posts the model to detailResult. loadReviews fetches review
 * pages into reviewDetailsLiveData as the loading marker, a parsed model or raw JsonObject, or a
 * Throwable built from the client's error message. Results are posted with setValue, so they
 * arrive on the main thread.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.util.IntentKeys;
import app.util.RetrofitClient;
import com.normerix.gyapu.model.productdetail.Data;
import com.normerix.gyapu.model.productdetail.InventoryType;
import com.normerix.gyapu.model.productdetail.ProductDetailModel;
import com.normerix.gyapu.model.productdetail.Variant;
import com.normerix.gyapu.model.productreview.ProductReviewModel;
import com.normerix.gyapu.repository.RepositoryInterface;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Retrofit;

/**
 * Product detail state. ProductDetailObserver, FavouriteObserver and RatingDetailsObserver write
 * into its live data.
 */
public final class ContentDetailViewModel extends AndroidViewModel {
    /**
     * Set once in the constructor and not read from preferences again afterwards.
     */
    public String authToken;
    public Context context;
    public MutableLiveData<Object> detailResult = new MutableLiveData<>();
    public MutableLiveData<Object> favouriteLiveData = new MutableLiveData<>();
    /**
     * Index into the product's variant list, read by publishDetail; it is set to 0 there only when
     * the product has no options.
     */
    public MutableLiveData<Integer> defaultVariantPosition;
    public ProductDetailModel productDetail;
    public String productId = "";
    public int quantity = 1;
    public MutableLiveData<Object> reviewDetailsLiveData;
    public MutableLiveData<Object> ratingLiveData;
    public HashMap<String, Object> requestHeaders;
    public Retrofit retrofit;
    public RepositoryInterface.ProductDetailWebService service;
    /**
     * Written only by publishDetail, and null whenever the model, its data or its variant list is
     * missing.
     */
    public Variant selectedVariant;

    /**
     * authToken is read from preferences once; a failed or missing read leaves it as "".
     */
    public ContentDetailViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        String auth = "";
        this.authToken = "";
        this.context = application;
        this.favouriteLiveData = new MutableLiveData<>();
        this.defaultVariantPosition = new MutableLiveData<>();
        new MutableLiveData<>();
        this.ratingLiveData = new MutableLiveData<>();
        this.reviewDetailsLiveData = new MutableLiveData<>();
        this.requestHeaders = new HashMap<>();
        // Unlike CartViewModel, the client is used without a null check, so construction depends
        // on getClient returning one.
        this.retrofit = RetrofitClient.ClientFactory.getClient(RetrofitClient.factory, "https://www.shop.example/api/", null, 2);
        this.service = this.retrofit.create(RepositoryInterface.ProductDetailWebService.class);
        Context appContext = this.context;
        Intrinsics.checkNotNull(appContext);
        Intrinsics.checkNotNullParameter(appContext, "context");
        // Any exception while reading preferences is swallowed, leaving authToken as "".
        try {
            Intrinsics.checkNotNullParameter(appContext, "context");
            Intrinsics.checkNotNullParameter("auth", "key");
            Intrinsics.checkNotNullParameter("", "defValue");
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
    public static final void publishDetail(ContentDetailViewModel viewModel, ProductDetailModel model) {
        // Stays null unless a variant list is found, and that null is what selectedVariant
        // receives.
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
        if (data != null && (inventoryType = data.getInventoryType()) != null && !inventoryType.isEmpty() && (firstType = inventoryType.get(0)) != null
                && (options = firstType.getOption()) != null) {
            // With two options in the first inventory type, optionCount is 2 and
            // defaultVariantPosition is left as it was.
            optionCount = options.size();
        } else {
            optionCount = 0;
        }
        // With no options, the default variant position is set to 0.
        if (optionCount == 0) {
            MutableLiveData<Integer> position = viewModel.defaultVariantPosition;
            if (position != null) {
                position.setValue(0);
            }
        }
        if (data != null) {
            List<Variant> variants = data.getVariant();
            if (variants != null) {
                LiveData positionData = viewModel.defaultVariantPosition;
                Integer index;
                // An unset position falls back to index 0, so with three variants and no value the
                // first variant is selected.
                if (positionData == null || (index = (Integer) positionData.getValue()) == null) {
                    index = 0;
                }
                Intrinsics.checkNotNullExpressionValue(index, "defVariantPosition?.value ?: 0");
                // The stored position must be below the size of the variant list; for example,
                // position 2 with two variants throws IndexOutOfBoundsException.
                variant = variants.get(index);
            }
        }
        // Set before detailResult changes, so observers that read selectedVariant when notified
        // see the new choice.
        viewModel.selectedVariant = variant;
        MutableLiveData<Object> result = viewModel.detailResult;
        if (result != null) {
            // setValue is used, so publishDetail must run on the main thread.
            result.setValue(model);
        }
    }

    /**
     * For id "42" and page 3 the path is "reviewProduct/productdetail/42?page=3". A page of 0 or
     * below adds no page parameter.
     */
    public final void loadReviews(String id, int page, boolean showLoading) {
        // id must be non-null; the check throws before any path is built.
        Single<JsonObject> request;
        Intrinsics.checkNotNullParameter(id, "id");
        String path = "reviewProduct/productdetail/" + id;
        if (page > 0) {
            path = path + "?page=" + page;
        }
        // The marker is posted only when showLoading is true, so a later page can load without it.
        if (showLoading) {
            MutableLiveData<Object> reviews = this.reviewDetailsLiveData;
            if (reviews != null) {
                reviews.setValue(IntentKeys.LOADING);
            }
        }
        // Without a service no request is made, and a loading marker already posted stays in
        // reviewDetailsLiveData.
        RepositoryInterface.ProductDetailWebService detailService = this.service;
        if (detailService != null) {
            request = detailService.getReviewDetails(path);
        } else {
            request = null;
        }
        if (request != null) {
            // Work runs on the io scheduler and results return on the main thread, where the
            // setValue calls below are allowed.
            request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new DisposableSingleObserver() {
                @Override
                public void onSuccess(Object value) {
                    JsonObject response = (JsonObject) value;
                    // For a page of 0 or below the raw response is handed on, so
                    // reviewDetailsLiveData carries two different types depending on page.
                    Object result = response;
                    Intrinsics.checkNotNullParameter(result, "t");
                    // Paged requests are parsed into the review model
                    if (page > 0) {
                        result = new Gson().fromJson(response, ProductReviewModel.class);
                    }
                    MutableLiveData<Object> reviews = ContentDetailViewModel.this.reviewDetailsLiveData;
                    // If the live data is missing, the result is dropped silently.
                    if (reviews == null) {
                        return;
                    }
                    reviews.setValue(result);
                }

                @Override
                public void onError(Throwable error) {
                    Intrinsics.checkNotNullParameter(error, "e");
                    MutableLiveData<Object> reviews = ContentDetailViewModel.this.reviewDetailsLiveData;
                    if (reviews != null) {
                        RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;
                        Context errorContext = ContentDetailViewModel.this.context;
                        Intrinsics.checkNotNull(errorContext);
                        // Only the message text is kept; the posted Throwable wraps neither the
                        // original error nor its type.
                        String message = clientFactory.getErrorMessage(error, errorContext);
                        reviews.setValue(new Throwable(message));
                    }
                }
            });
        }
    }
}
