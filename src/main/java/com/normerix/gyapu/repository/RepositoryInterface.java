/*
 * Retrofit turns each nested interface into a service. Each method issues one HTTP call and emits
 * the parsed JSON body once through an RxJava Single, or fails that Single on a network or non-2xx
 * HTTP error. Callers create the service from a client, subscribe, and choose the threads
 * themselves. A method marked @Url takes a full relative path built by the caller, including any
 * query; a method with a fixed path takes only a body, a header or a path segment. Auth travels in
 * one of three ways: a token sent as the authorization header, a header map the caller builds, or
 * nothing at all.
 */
package com.normerix.gyapu.repository;

import com.google.gson.JsonObject;

import io.reactivex.Single;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * The shop API, one Retrofit service per area. Every call answers the raw JSON envelope
 * ({success, msg, data}); callers parse the models themselves. A String path argument is the
 * endpoint relative to the base URL; the token is the raw "auth" preference value.
 */
public interface RepositoryInterface {

    /**
     * Cart and festival calls. The header-map calls let the caller send authorization and any
     * other headers together. fetchCartDetails and the festival fetches carry no headers, so they
     * send only what their url holds.
     */
    interface CartProductWebService {
        @GET
        Single<JsonObject> fetchCartDetails(@Url String url);

        @POST("cart/item")
        Single<JsonObject> addItemToCart(@HeaderMap Map<String, String> headers, @Body JsonObject body);

        @POST("cart/coupon")
        Single<JsonObject> applyCoupon(@HeaderMap Map<String, String> headers, @Body JsonObject body);

        /**
         * Posts a body to a url the caller builds, with no headers.
         */
        @POST
        Single<JsonObject> shippingPrice(@Url String url, @Body JsonObject body);

        @GET
        Single<JsonObject> fetchLuckDrawData(@Url String url);

        @GET
        Single<JsonObject> fetchCurrentFestival(@Url String url);

        /**
         * The only method here that combines a header map, a caller-built url and a body.
         */
        @POST
        Single<JsonObject> checkUserBlackFriday(@HeaderMap Map<String, String> headers, @Url String url, @Body JsonObject body);
    }

    /**
     * Home content is a plain GET on a caller-built url, with no auth header.
     */
    interface HomeWebService {
        @GET
        Single<JsonObject> fetchHomeContent(@Url String url);
    }

    /**
     * Both category calls are plain GETs on caller-built urls, with no headers.
     */
    interface CategoryWebService {
        @GET
        Single<JsonObject> fetchCategories(@Url String url);

        @GET
        Single<JsonObject> fetchCategoriesBanner(@Url String url);
    }

    /**
     * Account area. Most calls send the token as the authorization header. changeForgotPassword
     * and sendPasswordResetRequest take no token, so they work without a login.
     */
    interface ProfileWebService {
        @GET
        Single<JsonObject> getRewardData(@Header("authorization") String token, @Url String url);

        @POST("cart/buyer/order/cancel")
        Single<JsonObject> cancelOrder(@Header("authorization") String token, @Body JsonObject body);

        @GET("user/mrdetail")
        Single<JsonObject> getMrdetails(@Header("authorization") String token);

        /**
         * Unlike its neighbours, this method takes the url first and the token second, so swapping
         * the arguments still compiles but sends the wrong values.
         */
        @GET
        Single<JsonObject> getUserOrders(@Url String url, @Header("authorization") String token);

        /**
         * orderId fills the {order_id} segment, and Retrofit URL-encodes it before sending.
         */
        @GET("cart/buyer/order/{order_id}")
        Single<JsonObject> getOrderDetail(@Header("authorization") String token, @Path("order_id") String orderId);

        @GET("user/detail")
        Single<JsonObject> getUserDetail(@Header("authorization") String token);

        @GET("reward/status")
        Single<JsonObject> getRewardStatus(@Header("authorization") String token);

        @GET("favourite/favourite")
        Single<JsonObject> getUserWishList(@Header("authorization") String token);

        @GET("user/logout")
        Single<JsonObject> logoutUser(@Header("authorization") String token);

        @POST("reviewProduct")
        Single<JsonObject> reviewProduct(@Header("authorization") String token, @Body JsonObject body);

        @POST("user/changepassword")
        Single<JsonObject> changePassword(@Header("authorization") String token, @Body JsonObject body);

        @POST("user/resetpassword")
        Single<JsonObject> changeForgotPassword(@Body JsonObject body);

        @POST("user/forgotpassword")
        Single<JsonObject> sendPasswordResetRequest(@Body JsonObject body);

        /**
         * Uses the same endpoint as updateUserDetailwithImage, but sends the profile as a JSON
         * body instead of a multipart form.
         */
        @PUT("user/detail")
        Single<JsonObject> updateUserDetail(@Header("authorization") String token, @Body JsonObject body);

        /**
         * Sends a multipart form in which each parts entry becomes a part named by its key. file
         * becomes one extra part, whose field name and filename the caller sets when building it.
         */
        @Multipart
        @PUT("user/detail")
        Single<JsonObject> updateUserDetailwithImage(@Header("authorization") String token, @PartMap Map<String, RequestBody> parts, @Part MultipartBody.Part file);

        @POST("user/email/verification")
        Single<JsonObject> sendEmailVerification(@Header("authorization") String token);

        @POST("user/email/verify")
        Single<JsonObject> verifyEmail(@Header("authorization") String token, @Body JsonObject body);

        @POST("user/otp")
        Single<JsonObject> otp(@Header("authorization") String token, @Body JsonObject body);
    }

    /**
     * Login and registration carry no token. socialLogin posts to a url the caller builds, while
     * the other two use fixed paths.
     */
    interface RegistrationWebService {
        @POST
        Single<JsonObject> socialLogin(@Url String url, @Body JsonObject body);

        @POST("user/login")
        Single<JsonObject> login(@Body JsonObject body);

        @POST("user/register")
        Single<JsonObject> register(@Body JsonObject body);
    }

    /**
     * Static content needs no auth. fetchPage puts type into the path segment, URL-encoded.
     */
    interface StaticItemWebService {
        @GET("staticitems")
        Single<JsonObject> fetchStaticItems();

        /** A static page's HTML ({success, data.description}) by its type, e.g. "about-us". */
        @GET("page/{type}")
        Single<JsonObject> fetchPage(@Path("type") String type);

        /** The contact form: name, email, message and the reCAPTCHA token as captcha; answers {success, msg}. */
        @POST("contactus")
        Single<JsonObject> sendContactMessage(@Body JsonObject body);
    }

    /**
     * Checkout calls, each of which takes a header map the caller builds.
     */
    interface CheckOutWebService {
        @POST("cart/billingshipping")
        Single<JsonObject> saveAddressCheckoutInfo(@HeaderMap Map<String, String> headers, @Body JsonObject body);

        @POST("cart/checkout")
        Single<JsonObject> confirmPurchase(@HeaderMap Map<String, String> headers, @Body JsonObject body);

        /**
         * Does the payment check as a GET, with all its data in the url, whereas
         * verifyPurchasePayment posts a body to its url.
         */
        @GET
        Single<JsonObject> verifyEsewaPurchasePayment(@HeaderMap Map<String, String> headers, @Url String url);

        @POST
        Single<JsonObject> verifyPurchasePayment(@HeaderMap Map<String, String> headers, @Url String url, @Body JsonObject body);
    }

    /**
     * Saved addresses. Delete, fetch, update and set-default each reach a record through a url the
     * caller builds, and only create uses the fixed billingshipping path.
     */
    interface BillingInfoWebService {
        @DELETE
        Single<JsonObject> deleteBillingAddressInfo(@Header("authorization") String token, @Url String url);

        @GET
        Single<JsonObject> getBillingAddressInfo(@Header("authorization") String token, @Url String url);

        @POST("billingshipping")
        Single<JsonObject> createBillingAddressInfo(@Header("authorization") String token, @Body JsonObject body);

        @PUT
        Single<JsonObject> updateBillingAddressInfo(@Header("authorization") String token, @Url String url, @Body JsonObject body);

        /**
         * A PUT with no body parameter, so Retrofit sends an empty body and the url alone names
         * the address to make default.
         */
        @PUT
        Single<JsonObject> setDefaultBillingAddress(@Header("authorization") String token, @Url String url);
    }

    /**
     * Product page calls. Details, reviews and ratings need no token, while reading and setting
     * the favourite state send the token as authorization.
     */
    interface ProductDetailWebService {
        @GET
        Single<JsonObject> getReviewDetails(@Url String url);

        /**
         * The body carries product_id and is_favourite, as CartItemClickListener builds it.
         */
        @POST("favourite/favourite")
        Single<JsonObject> setProductfavourite(@Header("authorization") String token, @Body JsonObject body);

        @GET
        Single<JsonObject> getProductDetails(@Url String url);

        @GET
        Single<JsonObject> getProductFavourite(@Header("authorization") String token, @Url String url);

        @GET
        Single<JsonObject> getRatingDetails(@Url String url);
    }

    /**
     * One GET on a url the caller builds, with no headers.
     */
    interface RelatedProductWebService {
        @GET
        Single<JsonObject> getRelatedProducts(@Url String url);
    }

    /**
     * The search query travels inside the caller-built url, with no headers.
     */
    interface SearchWebService {
        @GET
        Single<JsonObject> searchProduct(@Url String url);
    }

    /**
     * Payment methods, where both the GET and the POST go to cart/paymentmethod with no headers or
     * auth.
     */
    interface PaymentWebService {
        @GET("cart/paymentmethod")
        Single<JsonObject> getPaymentOptions();

        @POST("cart/paymentmethod")
        Single<JsonObject> postPaymentOptions(@Body JsonObject body);
    }
}
