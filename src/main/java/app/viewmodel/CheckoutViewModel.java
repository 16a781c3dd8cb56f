/*
 * Builds and sends checkout payment-verification calls and reports the results through LiveData.
 * The constructor loads the stored cart id and guest token from default shared preferences and
 * creates the checkout web service. submitPayment then reads the stored auth value, picks a
 * request by logic type, posts a loading marker to paymentResult and subscribes. The response or a
 * wrapped error arrives on the main thread in that same paymentResult, so observers tell the three
 * outcomes apart by the type of the value.
 */
package app.viewmodel;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;
import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import app.util.AppConstants;
import app.util.IntentKeys;
import app.util.RetrofitClient;
import com.normerix.gyapu.repository.RepositoryInterface;

import java.util.HashMap;

import retrofit2.Retrofit;

public final class CheckoutViewModel extends AndroidViewModel {
    /**
     * Starts empty and is not filled from preferences here; submitPayment reads the "auth"
     * preference itself on each call.
     */
    public String authToken;
    public String cartId;
    public Context context;
    public MutableLiveData<Object> errorState;
    public String guestToken;
    public MutableLiveData<Object> loadingState;
    /**
     * Receives the loading marker first, then either the response JsonObject (rewritten when
     * forceFailure is set) or the value produced by wrapError.
     */
    public MutableLiveData<Object> paymentResult;
    public Retrofit retrofit;
    public RepositoryInterface.CheckOutWebService service;
    public MutableLiveData<Object> verifyResult;

    public CheckoutViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        this.cartId = "";
        this.guestToken = "";
        this.authToken = "";
        this.context = application;
        this.loadingState = new MutableLiveData<>();
        this.errorState = new MutableLiveData<>();
        this.verifyResult = new MutableLiveData<>();
        this.paymentResult = new MutableLiveData<>();
        Context cartContext = this.context;
        Intrinsics.checkNotNullParameter(cartContext, "context");
        Intrinsics.checkNotNullParameter("PREF_CART_ID", "key");
        Intrinsics.checkNotNullParameter("", "defValue");
        Intrinsics.checkNotNullParameter(cartContext, "context");
        Intrinsics.checkNotNullParameter("PREF_CART_ID", "key");
        Intrinsics.checkNotNullParameter("", "defValue");
        // A missing key yields the empty default, and the null check on the next line turns a null
        // return into an empty string, so cartId and guestToken are non-null after construction.
        String string = PreferenceManager.getDefaultSharedPreferences(cartContext).getString("PREF_CART_ID", "");
        this.cartId = string == null ? "" : string;
        Context tokenContext = this.context;
        Intrinsics.checkNotNullParameter(tokenContext, "context");
        Intrinsics.checkNotNullParameter("PREF_GUEST_TOKEN", "key");
        Intrinsics.checkNotNullParameter("", "defValue");
        Intrinsics.checkNotNullParameter(tokenContext, "context");
        Intrinsics.checkNotNullParameter("PREF_GUEST_TOKEN", "key");
        Intrinsics.checkNotNullParameter("", "defValue");
        String storedGuestToken = PreferenceManager.getDefaultSharedPreferences(tokenContext).getString("PREF_GUEST_TOKEN", "");
        this.guestToken = storedGuestToken == null ? "" : storedGuestToken;
        // The service is created once here and reused by every submitPayment call.
        Retrofit client = RetrofitClient.ClientFactory.getClient(RetrofitClient.factory, "https://www.shop.example/api/", null, 2);
        this.retrofit = client;
        RepositoryInterface.CheckOutWebService webService = client.create(RepositoryInterface.CheckOutWebService.class);
        Intrinsics.checkNotNullExpressionValue(webService, "retrofit.create(Reposito\u2026utWebService::class.java)");
        this.service = webService;
    }

    /**
     * Must be called on the main thread, because the loading marker is set with setValue before
     * the request starts. forceFailure is captured by the observer and only takes effect when the
     * response arrives.
     */
    public final void submitPayment(String logicType, JsonObject requestBody, boolean forceFailure) {
        Single<JsonObject> request;
        Intrinsics.checkNotNullParameter(logicType, "logicType");
        Intrinsics.checkNotNullParameter(requestBody, "requestBody");
        // A logic type of "abc" gives the relative path "cart/payment/abc"; the eSewa branch
        // extends this path with the cart id.
        String paymentPath = "cart/payment/" + logicType;
        Context appContext = this.context;
        Intrinsics.checkNotNull(appContext);
        Intrinsics.checkNotNullParameter(appContext, "context");
        String auth = "";
        // Any failure reading the preference is swallowed and leaves auth empty, so the request
        // then goes out without an authorization header.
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
        HashMap headers = new HashMap();
        headers.put("content-type", "application/json; charset=utf-8");
        if (auth.length() > 0) {
            headers.put("authorization", auth);
        }
        // The eSewa call carries the cart id in the path and sends no body; requestBody is read
        // here only for its cart_id.
        if (Intrinsics.areEqual(logicType, AppConstants.ESEWA_LOGIC_TYPE)) {
            // requestBody must contain cart_id. A missing key makes get return null, and the next
            // check throws before any request is built or any loading marker is posted.
            JsonElement cartIdElement = requestBody.get("cart_id");
            Intrinsics.checkNotNullExpressionValue(cartIdElement, "requestBody.get(\"cart_id\")");
            String esewaPath = paymentPath + "/" + cartIdElement.getAsString();
            RepositoryInterface.CheckOutWebService checkOutService = this.service;
            if (checkOutService != null) {
                request = checkOutService.verifyEsewaPurchasePayment(headers, esewaPath);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("service");
                throw null;
            }
        } else if (Intrinsics.areEqual(logicType, AppConstants.PURCHASE_LOGIC_TYPE)) {
            RepositoryInterface.CheckOutWebService checkOutService = this.service;
            if (checkOutService != null) {
                // The purchase call sends the whole requestBody to the unextended path.
                request = checkOutService.verifyPurchasePayment(headers, paymentPath, requestBody);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("service");
                throw null;
            }
        } else {
            // Any other logic type returns without a request and without touching paymentResult.
            return;
        }
        // Marker posted before the request starts
        MutableLiveData<Object> data = this.paymentResult;
        if (data != null) {
            // Set only after a request was built, so an unsupported logic type never leaves
            // observers in the loading state.
            data.setValue(IntentKeys.LOADING);
        }
        if (request != null) {
            // Network work runs on the io scheduler and results are observed on the main thread,
            // which the setValue calls in both callbacks require.
            request.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableSingleObserver() {
                @Override
                public void onSuccess(Object value) {
                    JsonObject response = (JsonObject) value;
                    Intrinsics.checkNotNullParameter(response, "t");
                    // With forceFailure set, an existing success field is replaced by false and
                    // clearCartData is skipped. A response without that field passes through
                    // unchanged.
                    if (forceFailure) {
                        if (response.has("success")) {
                            response.remove("success");
                            response.addProperty("success", Boolean.FALSE);
                        }
                    } else {
                        Context verifiedContext = CheckoutViewModel.this.context;
                        Intrinsics.checkNotNull(verifiedContext);
                        // Cart data is cleared on any successful response, whatever its success
                        // field says, and before the response is posted to observers.
                        unnamed.PreferenceUtils.clearCartData(verifiedContext);
                    }
                    MutableLiveData<Object> resultData = CheckoutViewModel.this.paymentResult;
                    if (resultData != null) {
                        resultData.setValue(response);
                    }
                }

                @Override
                public void onError(Throwable error) {
                    Intrinsics.checkNotNullParameter(error, "e");
                    CheckoutViewModel viewModel = CheckoutViewModel.this;
                    MutableLiveData<Object> resultData = viewModel.paymentResult;
                    if (resultData != null) {
                        RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;
                        Context errorContext = viewModel.context;
                        Intrinsics.checkNotNull(errorContext);
                        // Errors go into the same LiveData as successes, converted by wrapError
                        // with the application context.
                        resultData.setValue(clientFactory.wrapError(error, errorContext));
                    }
                }
            });
        }
    }
}
