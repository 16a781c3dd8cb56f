package app.productdetail.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.smarteist.autoimageslider.SliderView;
import com.normerix.gyapu.activity.productdetail.ContentDetailActivity;
import com.normerix.gyapu.model.productdetail.Data;
import com.normerix.gyapu.model.productdetail.Image;
import com.normerix.gyapu.model.productdetail.ProductDetailModel;
import com.normerix.gyapu.model.productdetail.SellerId;
import com.normerix.gyapu.repository.RepositoryInterface.CartProductWebService;
import com.normerix.gyapu.repository.RepositoryInterface.RelatedProductWebService;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.adapter.BannerSliderAdapter;
import app.ui.common.ErrorViewHelper;
import app.ui.common.LoadingIndicator;
import app.util.IntentKeys;
import app.viewmodel.RelatedProductViewModel;
import app.viewmodel.RelatedProductObserver;
import app.viewmodel.SellerProductObserver;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Single;

/**
 * Accepts a Long load marker, a Throwable or a ProductDetailModel. Values of any other type are
 * ignored.
 */
public final class ProductDetailObserver implements Observer<Object> {

    public final ContentDetailActivity activity;

    public ProductDetailObserver(ContentDetailActivity contentDetailActivity) {
        this.activity = contentDetailActivity;
    }

    @Override
    public void onChanged(Object obj) {
        // value that marks the start of a load
        Long loadingMarker = IntentKeys.LOADING;
        // clearPending runs for every Long, but only the load-start marker shows the loader.
        if (obj instanceof Long) {
            IntentKeys.clearPending();
            if (Intrinsics.areEqual(obj, loadingMarker)) {
                LoadingIndicator loadingIndicator = this.activity.productLoader;
                if (loadingIndicator != null) {
                    loadingIndicator.show();
                }
            }
        } else if (obj instanceof Throwable) {
            LoadingIndicator loadingIndicator2 = this.activity.productLoader;
            if (loadingIndicator2 != null) {
                loadingIndicator2.hide();
            }
            ErrorViewHelper errorViewHelper = this.activity.viewStateHelper;
            if (errorViewHelper != null) {
                ErrorViewHelper.showError(errorViewHelper, (Throwable) obj, 0, 2);
            }
        } else if (obj instanceof ProductDetailModel) {
            LoadingIndicator loadingIndicator3 = this.activity.productLoader;
            if (loadingIndicator3 != null) {
                loadingIndicator3.hide();
            }
            ContentDetailActivity contentDetailActivity = this.activity;
            ProductDetailModel productDetailModel = (ProductDetailModel) obj;
            // The model is stored on the activity first because the steps below read it back from
            // there rather than from obj.
            contentDetailActivity.productDetail = productDetailModel;
            String authToken = "";
            Data data;
            SellerId seller;
            String sellerId;
            // A missing data, seller or seller id gives an empty id, so the seller path below
            // becomes "product/seller/".
            if (productDetailModel == null || (data = productDetailModel.getData()) == null
                    || (seller = data.getSellerId()) == null || (sellerId = seller.getId()) == null) {
                sellerId = "";
            }
            ContentDetailActivity contentDetailActivity2 = this.activity;
            ProductDetailModel productDetailModel3 = contentDetailActivity2.productDetail;
            Data data2;
            String id2;
            if (productDetailModel3 == null || (data2 = productDetailModel3.getData()) == null
                    || (id2 = data2.getId()) == null) {
                id2 = "";
            }
            // productId holds the product id, or an empty string when absent. Both the festive
            // offer request and the related product path read it.
            contentDetailActivity2.productId = id2;
            ContentDetailActivity contentDetailActivity3 = this.activity;
            ProductDetailModel productDetailModel4 = contentDetailActivity3.productDetail;
            Data data3;
            Object festiveOffer;
            if (productDetailModel4 == null || (data3 = productDetailModel4.getData()) == null
                    || (festiveOffer = data3.getFestiveOffer()) == null) {
                festiveOffer = " ";
            }
            contentDetailActivity3.pendingFlag = festiveOffer;
            // Only a true flag hides add-to-cart, relabels buy-now and stores "true" under
            // PREF_FESTIVE_CONDITION. Otherwise the buttons and the preference are left unchanged.
            if (Intrinsics.areEqual(this.activity.pendingFlag, Boolean.TRUE)) {
                TextView textView = this.activity.tvAddToCart;
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
                TextView textView2 = this.activity.tvBuyNow;
                if (textView2 != null) {
                    textView2.setText("Book Now");
                }
                Context context = this.activity.context;
                // Throws if the activity's context has not been set.
                Intrinsics.checkNotNull(context);
                String festiveCondition = String.valueOf(this.activity.pendingFlag);
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                editor.putString("PREF_FESTIVE_CONDITION", festiveCondition);
                editor.apply();
            }
            ContentDetailActivity contentDetailActivity4 = this.activity;
            String str2 = contentDetailActivity4.productId;
            Intrinsics.checkNotNull(str2);
            Context applicationContext = contentDetailActivity4.getApplicationContext();
            // When no festival was ever stored, an empty string is sent.
            String festival = PreferenceManager.getDefaultSharedPreferences(applicationContext)
                    .getString("PREF_FESTIVAL", "");
            try {
                String storedToken = PreferenceManager.getDefaultSharedPreferences(contentDetailActivity4)
                        .getString("auth", "");
                if (storedToken != null) {
                    authToken = storedToken;
                }
            } catch (Exception unused) {
                // without a readable token the request goes out unauthorized
            }
            HashMap<String, String> headers = new HashMap<>();
            headers.put("content-type", "application/json; charset=utf-8");
            // The authorization header is added only when a non-empty token was read.
            if (authToken.length() > 0) {
                headers.put("authorization", authToken);
            }
            // The body carries product_id and festival. The reply goes to FestiveOfferObserver,
            // which acts only on a 409 failure.
            JsonObject festiveOfferRequest = new JsonObject();
            JsonElement productIdElement = new JsonPrimitive(str2);
            festiveOfferRequest.add("product_id", productIdElement);
            JsonElement festivalElement = new JsonPrimitive(festival);
            festiveOfferRequest.add("festival", festivalElement);
            CartProductWebService service = contentDetailActivity4.cartWebService;
            // Without the cart service no festive offer check is sent.
            Single<JsonObject> checkUserBlackFriday = service == null ? null : service.checkUserBlackFriday(headers, "festive-offer/registered", festiveOfferRequest);
            if (checkUserBlackFriday != null) {
                checkUserBlackFriday.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FestiveOfferObserver(contentDetailActivity4));
            }
            RelatedProductViewModel relatedProductViewModel = this.activity.relatedProductViewModel;
            if (relatedProductViewModel != null) {
                MutableLiveData<Object> sellerProductsData = relatedProductViewModel.sellerProducts;
                if (sellerProductsData != null) {
                    // The load marker is pushed before the request starts, so observers of this
                    // data see the load start before any result.
                    IntentKeys.clearPending();
                    sellerProductsData.setValue(loadingMarker);
                }
                // For example, seller id "abc" gives "product/seller/abc".
                String sellerPath = "product/seller/" + sellerId;
                RelatedProductWebService relatedProductService = relatedProductViewModel.service;
                Single<JsonObject> sellerProducts = relatedProductService == null ? null : relatedProductService.getRelatedProducts(sellerPath);
                if (sellerProducts != null) {
                    sellerProducts.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SellerProductObserver(relatedProductViewModel));
                }
            }
            ContentDetailActivity contentDetailActivity6 = this.activity;
            RelatedProductViewModel relatedProductViewModel2 = contentDetailActivity6.relatedProductViewModel;
            if (relatedProductViewModel2 != null) {
                String productId = contentDetailActivity6.productId;
                Intrinsics.checkNotNull(productId);
                MutableLiveData<Object> relatedProductsData = relatedProductViewModel2.relatedProducts;
                if (relatedProductsData != null) {
                    IntentKeys.clearPending();
                    relatedProductsData.setValue(loadingMarker);
                }
                // For example, product id "p1" gives "product/product/relatedproduct/p1". Both
                // lists use getRelatedProducts, with different paths.
                String relatedPath = "product/product/relatedproduct/" + productId;
                RelatedProductWebService relatedProductService2 = relatedProductViewModel2.service;
                Single<JsonObject> relatedProducts = relatedProductService2 == null ? null : relatedProductService2.getRelatedProducts(relatedPath);
                if (relatedProducts != null) {
                    relatedProducts.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RelatedProductObserver(relatedProductViewModel2));
                }
            }
            ContentDetailActivity contentDetailActivity7 = this.activity;
            List<Image> image2 = null;
            ProductDetailModel productDetailModel5 = contentDetailActivity7.productDetail;
            if (productDetailModel5 != null) {
                Data data5 = productDetailModel5.getData();
                if (data5 != null) {
                    image2 = data5.getImage();
                }
            }
            // A missing image list throws here, after the requests above have been started, so the
            // slider and bindProductDetail are not reached.
            Intrinsics.checkNotNull(image2);
            BannerSliderAdapter bannerSliderAdapter = new BannerSliderAdapter(contentDetailActivity7, image2, 200);
            // The slider adapter is kept on the activity in sliderAdapter.
            contentDetailActivity7.sliderAdapter = bannerSliderAdapter;
            SliderView sliderView = contentDetailActivity7.imageSlider;
            if (sliderView != null) {
                sliderView.setSliderAdapter(bannerSliderAdapter);
            }
            SliderView sliderView2 = contentDetailActivity7.imageSlider;
            if (sliderView2 != null) {
                sliderView2.startAutoCycle();
            }
            // Runs last, once productDetail and productId are set.
            this.activity.showProductDetail();
        }
    }
}
