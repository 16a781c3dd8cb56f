/*
 * Handles each state of the product detail load on the content detail activity. A Long loading
 * marker shows the loader, a Throwable hides it and shows the error view, and a ProductDetailModel
 * drives the full page setup. That setup stores the model, product id and festive flag on the
 * activity, fires the festive offer check, and starts the seller and related product requests
 * through the related product view model. It then builds the image slider and finally calls
 * showProductDetail. Values of any other type, and null, do nothing.
 */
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

public final class ProductDetailObserver implements Observer<Object> {

    public final ContentDetailActivity activity;

    public ProductDetailObserver(ContentDetailActivity contentDetailActivity) {
        this.activity = contentDetailActivity;
    }

    @Override
    public void onChanged(Object result) {
        // value that marks the start of a load
        Long loadingMarker = IntentKeys.LOADING;
        // Every Long clears pending state through IntentKeys, but only the loading marker shows
        // the loader.
        if (result instanceof Long) {
            IntentKeys.clearPending();
            if (Intrinsics.areEqual(result, loadingMarker)) {
                LoadingIndicator loadingIndicator = this.activity.productLoader;
                if (loadingIndicator != null) {
                    loadingIndicator.show();
                }
            }
        } else if (result instanceof Throwable) {
            // An error ends the load, so the loader is hidden before the error view is shown.
            LoadingIndicator loadingIndicator = this.activity.productLoader;
            if (loadingIndicator != null) {
                loadingIndicator.hide();
            }
            ErrorViewHelper errorViewHelper = this.activity.viewStateHelper;
            if (errorViewHelper != null) {
                ErrorViewHelper.showError(errorViewHelper, (Throwable) result, 0, 2);
            }
        } else if (result instanceof ProductDetailModel) {
            LoadingIndicator loadingIndicator = this.activity.productLoader;
            if (loadingIndicator != null) {
                loadingIndicator.hide();
            }
            ContentDetailActivity contentDetailActivity = this.activity;
            ProductDetailModel productDetailModel = (ProductDetailModel) result;
            // The model is stored on the activity first because the steps below read it back from
            // there rather than from result.
            contentDetailActivity.productDetail = productDetailModel;
            // Stays empty unless a stored auth token is read below. An empty token means no
            // authorization header is sent.
            String authToken = "";
            Data data;
            SellerId seller;
            String sellerId;
            // A missing model, data, seller or seller id gives an empty seller id, so the seller
            // path below ends in product/seller/ with nothing after it.
            if (productDetailModel == null || (data = productDetailModel.getData()) == null
                    || (seller = data.getSellerId()) == null || (sellerId = seller.getId()) == null) {
                sellerId = "";
            }
            ProductDetailModel modelForId = contentDetailActivity.productDetail;
            Data idData;
            String id;
            // A missing id becomes an empty string, which keeps productId non-null for the
            // checkNotNull calls further down.
            if (modelForId == null || (idData = modelForId.getData()) == null
                    || (id = idData.getId()) == null) {
                id = "";
            }
            // productId holds the product id, or an empty string when absent. Both the festive
            // offer request and the related product path read it.
            contentDetailActivity.productId = id;
            ProductDetailModel modelForOffer = contentDetailActivity.productDetail;
            Data offerData;
            Object festiveOffer;
            // Without a festive offer value the flag becomes a single-space string, which never
            // equals Boolean.TRUE, so the book-now branch is skipped.
            if (modelForOffer == null || (offerData = modelForOffer.getData()) == null
                    || (festiveOffer = offerData.getFestiveOffer()) == null) {
                festiveOffer = " ";
            }
            contentDetailActivity.pendingFlag = festiveOffer;
            // areEqual matches only a Boolean true here. A string such as "true" coming from the
            // model would not switch the buttons.
            if (Intrinsics.areEqual(this.activity.pendingFlag, Boolean.TRUE)) {
                TextView textView = this.activity.tvAddToCart;
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
                TextView buyNowText = this.activity.tvBuyNow;
                if (buyNowText != null) {
                    buyNowText.setText("Book Now");
                }
                Context context = this.activity.context;
                // The activity's context must already be set, or checkNotNull throws.
                Intrinsics.checkNotNull(context);
                // Inside this branch the flag equals Boolean.TRUE, so the stored condition is
                // always the string true.
                String festiveCondition = String.valueOf(this.activity.pendingFlag);
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                editor.putString("PREF_FESTIVE_CONDITION", festiveCondition);
                editor.apply();
            }
            String offerProductId = contentDetailActivity.productId;
            Intrinsics.checkNotNull(offerProductId);
            Context applicationContext = contentDetailActivity.getApplicationContext();
            // The festival name defaults to an empty string when no preference was saved.
            String festival = PreferenceManager.getDefaultSharedPreferences(applicationContext)
                    .getString("PREF_FESTIVAL", "");
            try {
                // The token is read from default shared preferences under the key auth. A null
                // stored value keeps the empty default.
                String storedToken = PreferenceManager.getDefaultSharedPreferences(contentDetailActivity)
                        .getString("auth", "");
                if (storedToken != null) {
                    authToken = storedToken;
                }
            } catch (Exception unused) {
                // without a readable token the request goes out unauthorized
            }
            HashMap<String, String> headers = new HashMap<>();
            headers.put("content-type", "application/json; charset=utf-8");
            if (authToken.length() > 0) {
                headers.put("authorization", authToken);
            }
            // The body has two string fields, product_id and festival. With no saved festival,
            // festival is sent as an empty string.
            JsonObject festiveOfferRequest = new JsonObject();
            JsonElement productIdElement = new JsonPrimitive(offerProductId);
            festiveOfferRequest.add("product_id", productIdElement);
            JsonElement festivalElement = new JsonPrimitive(festival);
            festiveOfferRequest.add("festival", festivalElement);
            CartProductWebService service = contentDetailActivity.cartWebService;
            // With no cart web service the check is skipped entirely.
            Single<JsonObject> checkUserBlackFriday = service == null ? null : service.checkUserBlackFriday(headers, "festive-offer/registered", festiveOfferRequest);
            if (checkUserBlackFriday != null) {
                // Network work and unsubscription run on the io scheduler, and results are
                // delivered on the Android main thread.
                checkUserBlackFriday.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FestiveOfferObserver(contentDetailActivity));
            }
            RelatedProductViewModel relatedProductViewModel = this.activity.relatedProductViewModel;
            if (relatedProductViewModel != null) {
                MutableLiveData<Object> sellerProductsData = relatedProductViewModel.sellerProducts;
                if (sellerProductsData != null) {
                    // The seller LiveData receives the loading marker before the request is built.
                    // Its observers therefore see a load begin even when the service is missing
                    // and no request follows.
                    IntentKeys.clearPending();
                    sellerProductsData.setValue(loadingMarker);
                }
                // For seller id s7 this requests product/seller/s7.
                String sellerPath = "product/seller/" + sellerId;
                RelatedProductWebService relatedProductService = relatedProductViewModel.service;
                Single<JsonObject> sellerProducts = relatedProductService == null ? null : relatedProductService.getRelatedProducts(sellerPath);
                if (sellerProducts != null) {
                    sellerProducts.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SellerProductObserver(relatedProductViewModel));
                }
            }
            // Reads the same relatedProductViewModel field again. The related request does not
            // depend on the seller request above and runs even if that one was skipped for a
            // missing service.
            RelatedProductViewModel relatedViewModel = contentDetailActivity.relatedProductViewModel;
            if (relatedViewModel != null) {
                String productId = contentDetailActivity.productId;
                Intrinsics.checkNotNull(productId);
                MutableLiveData<Object> relatedProductsData = relatedViewModel.relatedProducts;
                if (relatedProductsData != null) {
                    IntentKeys.clearPending();
                    relatedProductsData.setValue(loadingMarker);
                }
                // For product id p1 the path is product/product/relatedproduct/p1. An empty id
                // gives a path ending in a slash.
                String relatedPath = "product/product/relatedproduct/" + productId;
                RelatedProductWebService relatedProductService = relatedViewModel.service;
                Single<JsonObject> relatedProducts = relatedProductService == null ? null : relatedProductService.getRelatedProducts(relatedPath);
                if (relatedProducts != null) {
                    relatedProducts.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RelatedProductObserver(relatedViewModel));
                }
            }
            List<Image> images = null;
            ProductDetailModel modelForImages = contentDetailActivity.productDetail;
            if (modelForImages != null) {
                Data imageData = modelForImages.getData();
                if (imageData != null) {
                    images = imageData.getImage();
                }
            }
            // The model must carry an image list, or checkNotNull throws before the slider or
            // showProductDetail is reached. An empty list passes.
            Intrinsics.checkNotNull(images);
            BannerSliderAdapter bannerSliderAdapter = new BannerSliderAdapter(contentDetailActivity, images, 200);
            // The slider adapter is kept on the activity in sliderAdapter.
            contentDetailActivity.sliderAdapter = bannerSliderAdapter;
            SliderView sliderView = contentDetailActivity.imageSlider;
            if (sliderView != null) {
                sliderView.setSliderAdapter(bannerSliderAdapter);
            }
            // Auto-cycling starts only after the adapter has been attached.
            SliderView slider = contentDetailActivity.imageSlider;
            if (slider != null) {
                slider.startAutoCycle();
            }
            // Runs last, once productDetail and productId are set.
            this.activity.showProductDetail();
        }
    }
}
