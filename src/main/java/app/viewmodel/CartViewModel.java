/*
 * Keeps the shopping cart in step between the cart web service and shared preferences. fetchCart
 * either asks the server for the cart or replays the JSON cached under PREF_CART_DETAILS.
 * addProductToCart and updateItem both send the add-item request; on success they rewrite the
 * stored cart id, guest token, cached JSON and checkout position, then post the parsed CartModel.
 * All of these report through resultLiveData, which can hold the IntentKeys.LOADING marker, a
 * CartModel, an empty string or a Throwable, so observers must check the type. applyCoupon reports
 * through couponResult and then starts a server refresh.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.normerix.gyapu.model.cart.Cart;
import com.normerix.gyapu.model.cart.CartItem;
import com.normerix.gyapu.model.cart.CartModel;
import com.normerix.gyapu.model.cart.ProductId;
import com.normerix.gyapu.model.couponresponse.CouponResponseModel;
import com.normerix.gyapu.model.productdetail.Data;
import com.normerix.gyapu.model.productdetail.ProductDetailModel;
import com.normerix.gyapu.model.productdetail.Variant;
import com.normerix.gyapu.repository.RepositoryInterface;

import app.util.IntentKeys;
import app.util.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import retrofit2.Retrofit;

/**
 * ViewModel for the shopping cart.
 */

public final class CartViewModel extends AndroidViewModel {
    /**
     * Application context, so it stays valid for the whole lifetime of this object.
     */
    public Context context;

    /**
     * Built once in the constructor and may be null; nothing rebuilds it later.
     */
    public Retrofit retrofit;
    /**
     * Every cart request method checks this for null and sends nothing while it is null.
     */
    public RepositoryInterface.CartProductWebService cartWebService;
    /**
     * Shared output of fetchCart, addProductToCart and updateItem, so one observer sees the
     * loading marker, models, "" and errors in the order they are posted.
     */
    public MutableLiveData<Object> resultLiveData;

    /**
     * Created from the same client as cartWebService, so it is null exactly when that one is.
     */
    public RepositoryInterface.StaticItemWebService staticItemWebService;
    public MutableLiveData<Object> statusLiveData;
    /**
     * Only applyCoupon writes here: first the loading marker, then a CouponResponseModel or a
     * Throwable.
     */
    public MutableLiveData<Object> couponResult = new MutableLiveData<>();
    public boolean checkoutMode;
    /**
     * Both start as "" and are read again from preferences on refresh, so they may lag behind
     * values written later.
     */
    public String cartId = "";
    public String guestToken = "";

    /**
     * All preference reads here are synchronous, so constructing this object touches shared
     * preferences on the calling thread.
     */
    public CartViewModel(Application app) {
        super(app);
        new ArrayList<>();
        context = app;
        resultLiveData = new MutableLiveData<>();
        statusLiveData = new MutableLiveData<>();
        // If no client is returned, both services below stay null and every request method quietly
        // sends nothing.
        retrofit = RetrofitClient.ClientFactory.getClient(RetrofitClient.factory, "https://www.shop.example/api/", null, 2);
        // Snapshot taken at construction; only fetchCart(true) reads these preferences into the
        // fields again.
        cartId = PreferenceManager.getDefaultSharedPreferences(context).getString("PREF_CART_ID", "");
        guestToken = PreferenceManager.getDefaultSharedPreferences(context).getString("PREF_GUEST_TOKEN", "");
        if (retrofit != null) {
            cartWebService = retrofit.create(RepositoryInterface.CartProductWebService.class);
        } else {
            cartWebService = null;
        }
        if (retrofit != null) {
            staticItemWebService = retrofit.create(RepositoryInterface.StaticItemWebService.class);
        } else {
            staticItemWebService = null;
        }
    }


    /**
     * Returns the same instance every cart method posts to, so observing it once covers all of
     * them.
     */
    public final MutableLiveData<Object> getCart() {
        return resultLiveData;
    }

    public final void setCheckoutMode(boolean checkoutMode) {
        this.checkoutMode = checkoutMode;
    }

    /**
     * When true, the cart is fetched from the server. When false, only the cached
     * PREF_CART_DETAILS JSON is used and no request is made.
     */
    public final void fetchCart(boolean isRefreshRequired) {
        // Both branches post from the calling thread or the main thread via setValue, so this must
        // be called on the main thread.
        if (isRefreshRequired) {
            // Re-read here because the add-to-cart responses rewrite these preferences after
            // construction.
            cartId = PreferenceManager.getDefaultSharedPreferences(context).getString("PREF_CART_ID", "");
            guestToken = PreferenceManager.getDefaultSharedPreferences(context).getString("PREF_GUEST_TOKEN", "");
            // An empty token still yields the trailing slash, e.g. cartId "c1" and guestToken ""
            // give "cart/item/c1/".
            String method = new StringBuilder("cart/item/").append(cartId).append('/').append(guestToken).toString();

            // With no service, call stays null and no value at all is posted, not even an error.
            Single<JsonObject> call = null;
            RepositoryInterface.CartProductWebService webService = this.cartWebService;
            if (webService != null) {
                call = webService.fetchCartDetails(method);
            }

            if (call != null) {
                // Network work runs on the io scheduler and the observer runs on the main thread,
                // which lets CartDetailsObserver use setValue on this view model's live data.
                call.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CartDetailsObserver(this));
            }
        } else {
            //checking for fetching the products from the cart

            String cartString = PreferenceManager.getDefaultSharedPreferences(context).getString("PREF_CART_DETAILS", "");
            // An empty or absent cache posts "" instead of a model.
            if (cartString != null && (cartString.length() > 0)) {
                CartModel cartModel = null;

                // A parse failure only prints the stack trace and posts nothing, so observers keep
                // whatever value they last had.
                try {

                    Gson gson = new Gson();
                    // The cache holds a whole add-item response body, which is the same shape the
                    // add responses parse into here.
                    cartModel = gson.fromJson(cartString, CartModel.class);
                    if (cartModel != null) {
                        // The cached copy is always posted with success false and an empty msg,
                        // whatever the stored JSON held.
                        cartModel.setSuccess(false);
                    }
                    if (cartModel != null) {
                        cartModel.setMsg("");
                    }
                    if (resultLiveData != null) {
                        resultLiveData.setValue(cartModel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                if (resultLiveData != null) resultLiveData.setValue("");
            }
        }
    }

    /**
     * Adds the selected variant of a product to the cart.
     */
    public final void addProductToCart(ProductDetailModel productModel, Variant selectedVariant, int quantity, Function1<Object, Unit> callback) {
        String productId;
        // productModel and selectedVariant are dereferenced without checks, so both must be
        // non-null; only the data inside the model may be null.
        Data aProduct = productModel.getData();
        if (aProduct != null) {
            productId = aProduct.getId();
        } else {
            productId = null;
        }
        // The id is saved only when the product data carries one. A null id is still put into the
        // request body below.
        if (productId != null) {
            SharedPreferences.Editor productEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            productEditor.putString("product_id", productId);
            productEditor.apply();
        }

        // The variant id is sent as given. A null id becomes a JSON null in the body, because
        // Gson's addProperty stores JsonNull for a null string.
        String variantId = selectedVariant.getId();
        Data productData = productModel.getData();
        // Defaults to false when the product data or its flag is missing.
        boolean isVariant;
        if (productData != null) {
            Boolean multipleVariation = productData.isMultipleVariation();
            if (multipleVariation != null) {
                isVariant = multipleVariation.booleanValue();
            } else {
                isVariant = false;
            }
        } else {
            isVariant = false;
        }

        // Example body for a first add of 2 units:
        // {"product_id":"p1","quantity":2,"variant_id":"v1","is_variant":false}, with cart_id and
        // guest_token added only once they are stored.
        JsonObject requestBody = new JsonObject();
        requestBody.addProperty("product_id", productId);
        requestBody.addProperty("quantity", quantity);
        requestBody.addProperty("variant_id", variantId);
        requestBody.addProperty("is_variant", isVariant);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("content-type", "application/json; charset=utf-8");
        String auth;
        try {
            // The first read only decides whether the header is sent and the second supplies its
            // value; each falls back to "" on null or on any exception.
            auth = PreferenceManager.getDefaultSharedPreferences(context).getString("auth", "");
            if (auth == null) {
                auth = "";
            }
        } catch (Exception e) {
            auth = "";
        }
        // The authorization header is added only when a non-empty "auth" value is stored.
        if (auth.length() > 0) {
            String authorization;
            try {
                authorization = PreferenceManager.getDefaultSharedPreferences(context).getString("auth", "");
                if (authorization == null) {
                    authorization = "";
                }
            } catch (Exception e) {
                authorization = "";
            }
            // A stored value "abc" is sent unchanged as authorization: abc, with no scheme prefix
            // added.
            headers.put("authorization", authorization);
        }


        // Each non-empty check reads the preference again to get the value, so both reads must
        // agree; an empty stored id leaves the key out of the body entirely.
        String savedCartId = PreferenceManager.getDefaultSharedPreferences(context).getString("PREF_CART_ID", "");
        // cart_id and guest_token are sent only when already stored and non-empty, so the first
        // add to a new cart carries neither.
        if (savedCartId != null && savedCartId.length() > 0) {
            String cartId = PreferenceManager.getDefaultSharedPreferences(context).getString("PREF_CART_ID", "");
            requestBody.addProperty("cart_id", cartId);
        }
        String savedGuestToken = PreferenceManager.getDefaultSharedPreferences(context).getString("PREF_GUEST_TOKEN", "");
        if (savedGuestToken != null && savedGuestToken.length() > 0) {
            String guestToken = PreferenceManager.getDefaultSharedPreferences(context).getString("PREF_GUEST_TOKEN", "");
            requestBody.addProperty("guest_token", guestToken);
        }

        if (resultLiveData != null) {
            // Posted before the request starts, so observers always see this value ahead of the
            // model or Throwable that follows.
            resultLiveData.setValue(IntentKeys.LOADING);
        }


        Single<JsonObject> call = null;
        RepositoryInterface.CartProductWebService webService = this.cartWebService;
        if (webService != null) {
            call = webService.addItemToCart(headers, requestBody);
        }

        if (call != null) {
            // The raw observer type means onSuccess receives Object, which is cast back to the
            // JsonObject the service returns.
            call.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableSingleObserver() {
                @Override
                public void onSuccess(Object t) {
                    JsonObject response = (JsonObject) t;

                    try {
                        // If the response has no matching fields, the model's getters return null
                        // and the null chains below fall back to "" or null.
                        CartModel cartModel = new Gson().fromJson(response, CartModel.class);
                        // Stays "" unless the response carries a guest token, and it is written
                        // below even when "". A response without one therefore clears the stored
                        // token.
                        String guestToken = "";
                        com.normerix.gyapu.model.cart.Data cartData;
                        Cart cart;
                        String cartId;
                        // Any missing link in the chain leaves cartId as "", which likewise
                        // overwrites the stored cart id.
                        if (cartModel == null || (cartData = cartModel.getData()) == null || (cart = cartData.getCart()) == null
                                || (cartId = cart.getId()) == null) {
                            cartId = "";
                        }

                        com.normerix.gyapu.model.cart.Data itemsData;
                        List<CartItem> cartItemsList;
                        CartItem cartItem;
                        ProductId itemProduct;
                        String festiveOffer;
                        // The festive flag is taken from the first cart item's product only.
                        if (cartModel != null && (itemsData = cartModel.getData()) != null
                                && (cartItemsList = itemsData.getCartItems()) != null && !cartItemsList.isEmpty() && (cartItem = cartItemsList.get(0)) != null
                                && (itemProduct = cartItem.getProductId()) != null) {
                            // With no items, or a first item without a product, this stays null
                            // and the "false" branch below is taken.
                            festiveOffer = itemProduct.getFestive_offer();
                        } else {
                            festiveOffer = null;
                        }

                        if (festiveOffer != null) {
                            SharedPreferences.Editor festiveEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                            festiveEditor.putString("PREF_FESTIVE_CONDITION", festiveOffer);
                            festiveEditor.apply();
                        } else {
                            SharedPreferences.Editor festiveEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                            // Stored as the string "false" whenever no offer value is found, so
                            // the preference is never left holding an older offer.
                            festiveEditor.putString("PREF_FESTIVE_CONDITION", "false");
                            festiveEditor.apply();
                        }
                        //it puts the guest token into the shared preferences
                        if (cartModel != null) {
                            com.normerix.gyapu.model.cart.Data tokenData = cartModel.getData();
                            if (tokenData != null) {
                                Cart tokenCart = tokenData.getCart();

                                if (tokenCart != null) {
                                    String cartGuestToken = tokenCart.getGuestToken();

                                    if (cartGuestToken != null) {
                                        guestToken = cartGuestToken;
                                    }
                                }
                            }
                        }

                        // apply updates the in-memory preferences at once and writes to disk
                        // later, so any read after this point, such as fetchCart(true), already
                        // sees the new values.
                        SharedPreferences.Editor guestTokenEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        guestTokenEditor.putString("PREF_GUEST_TOKEN", guestToken);
                        guestTokenEditor.apply();
                        SharedPreferences.Editor detailsEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        // The raw response is what fetchCart(false) later parses as its cache.
                        detailsEditor.putString("PREF_CART_DETAILS", response.toString());
                        detailsEditor.apply();
                        SharedPreferences.Editor cartIdEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        // The stored id is replaced even when it is "", so a response without a
                        // cart id makes the next add start without cart_id.
                        cartIdEditor.putString("PREF_CART_ID", cartId);
                        cartIdEditor.apply();
                        SharedPreferences.Editor checkoutEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        // Any saved checkout position is dropped after each successful add.
                        checkoutEditor.remove("pref_checkout_position");
                        checkoutEditor.apply();
                        // The model is posted only after all preferences are written, so an
                        // observer reacting to it reads the updated cart id and token.
                        if (resultLiveData != null) {
                            resultLiveData.setValue(cartModel);
                        }
                        // The callback runs only on this success path; it is never invoked on
                        // error, on a parse failure or when no request was sent.
                        if (callback != null) {
                            callback.invoke(cartModel);
                        }
                    } catch (Exception exception) {
                        // Any exception while parsing or writing preferences ends here, so
                        // observers get a Throwable instead of the model and some preferences may
                        // already have been written.
                        if (resultLiveData != null) {
                            MutableLiveData<Object> liveData = resultLiveData;
                            RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;
                            String errorMsg = clientFactory.getErrorMessage(exception, context);
                            liveData.setValue(new Throwable(errorMsg));
                        }
                    }

                }

                @Override
                public void onError(Throwable e) {
                    // The Throwable posted carries only the message text from getErrorMessage, not
                    // the original exception or its cause.
                    RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;
                    String errorMsg = clientFactory.getErrorMessage(e, context);
                    Throwable error = new Throwable(errorMsg);
                    MutableLiveData<Object> liveData = resultLiveData;
                    if (liveData != null) {

                        liveData.setValue(error);
                    }
                }
            });
        }
    }

    /**
     * Sends the caller's ids and quantity to the same add-item endpoint as addProductToCart,
     * without reading product data, storing product_id or taking a callback.
     */
    public final void updateItem(String productId, int quantity, String variantId, boolean isVariant) {
        JsonObject requestBody = new JsonObject();


        // "method_name" lives in its own preference file, separate from the default preferences
        // that the rest of this class uses.
        SharedPreferences methodPreferences = context.getSharedPreferences("kotlinsharedpreference", Context.MODE_PRIVATE);
        // commit writes synchronously, so the removal is on disk before the request is built.
        methodPreferences.edit().remove("method_name").commit();
        // A null productId or variantId is sent as a JSON null.
        requestBody.addProperty("product_id", productId);
        requestBody.addProperty("quantity", quantity);
        requestBody.addProperty("variant_id", variantId);
        requestBody.addProperty("is_variant", isVariant);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("content-type", "application/json; charset=utf-8");
        String auth;
        try {
            auth = PreferenceManager.getDefaultSharedPreferences(context).getString("auth", "");
            if (auth == null) {
                auth = "";
            }
        } catch (Exception e) {
            auth = "";
        }
        if (auth.length() > 0) {
            String authorization;
            try {
                authorization = PreferenceManager.getDefaultSharedPreferences(context).getString("auth", "");
                if (authorization == null) {
                    authorization = "";
                }
            } catch (Exception e) {
                authorization = "";
            }
            headers.put("authorization", authorization);
        }


        // As in addProductToCart, cart_id and guest_token are included only when the stored values
        // are non-empty.
        String savedCartId = PreferenceManager.getDefaultSharedPreferences(context).getString("PREF_CART_ID", "");
        if (savedCartId != null && savedCartId.length() > 0) {
            String cartId = PreferenceManager.getDefaultSharedPreferences(context).getString("PREF_CART_ID", "");
            requestBody.addProperty("cart_id", cartId);
        }
        String savedGuestToken = PreferenceManager.getDefaultSharedPreferences(context).getString("PREF_GUEST_TOKEN", "");
        if (savedGuestToken != null && savedGuestToken.length() > 0) {
            String guestToken = PreferenceManager.getDefaultSharedPreferences(context).getString("PREF_GUEST_TOKEN", "");
            requestBody.addProperty("guest_token", guestToken);
        }

        // Posted before the request, in the same way as in addProductToCart.
        if (resultLiveData != null) {
            resultLiveData.setValue(IntentKeys.LOADING);
        }


        Single<JsonObject> call = null;
        RepositoryInterface.CartProductWebService webService = this.cartWebService;
        if (webService != null) {
            // The request uses addItemToCart, so the server receives the same request shape as for
            // a new item.
            call = webService.addItemToCart(headers, requestBody);
        }

        if (call != null) {
            call.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableSingleObserver() {

                @Override
                public void onSuccess(Object t) {
                    JsonObject response;
                    response = (JsonObject) t;

                    try {
                        // Parsed with the same model and the same null fallbacks as in
                        // addProductToCart.
                        CartModel cartModel = new Gson().fromJson(response, CartModel.class);

                        // Falls back to "" as in addProductToCart, clearing the stored token when
                        // the response has none.
                        String guestToken = "";
                        com.normerix.gyapu.model.cart.Data cartData;
                        Cart cart;
                        String cartId;
                        if (cartModel == null || (cartData = cartModel.getData()) == null || (cart = cartData.getCart()) == null
                                || (cartId = cart.getId()) == null) {
                            cartId = "";
                        }

                        if (cartModel != null) {
                            com.normerix.gyapu.model.cart.Data itemsData = cartModel.getData();
                            if (itemsData != null) {
                                itemsData.getCartItems();
                            }
                        }

                        if (cartModel != null) {
                            com.normerix.gyapu.model.cart.Data tokenData = cartModel.getData();
                            if (tokenData != null) {
                                Cart tokenCart = tokenData.getCart();

                                if (tokenCart != null) {
                                    String cartGuestToken = tokenCart.getGuestToken();

                                    if (cartGuestToken != null) {
                                        guestToken = cartGuestToken;
                                    }
                                }
                            }
                        }


                        // Same preference updates as addProductToCart, apart from the festive
                        // flag.
                        SharedPreferences.Editor guestTokenEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        guestTokenEditor.putString("PREF_GUEST_TOKEN", guestToken);
                        guestTokenEditor.apply();
                        SharedPreferences.Editor detailsEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        detailsEditor.putString("PREF_CART_DETAILS", response.toString());
                        detailsEditor.apply();
                        SharedPreferences.Editor cartIdEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        // Overwritten even when empty, just as in addProductToCart.
                        cartIdEditor.putString("PREF_CART_ID", cartId);
                        cartIdEditor.apply();
                        SharedPreferences.Editor checkoutEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        checkoutEditor.remove("pref_checkout_position");
                        checkoutEditor.apply();

                        // The posted model is the only result; no festive preference or callback
                        // is updated on this path.
                        if (resultLiveData != null) {
                            resultLiveData.setValue(cartModel);
                        }
                    } catch (Exception exception) {
                        String errorMsg = null;
                        // The message is built only when there is live data to post it to.
                        if (resultLiveData != null) {
                            MutableLiveData<Object> liveData = resultLiveData;
                            RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;
                            errorMsg = clientFactory.getErrorMessage(exception, context);
                            liveData.setValue(new Throwable(errorMsg));
                        }
                    }

                }

                @Override
                public void onError(Throwable e) {
                    // Any failure of the request itself arrives here rather than in the catch
                    // block above.
                    RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;

                    String errorMsg = clientFactory.getErrorMessage(e, context);
                    Throwable error = new Throwable(errorMsg);
                    MutableLiveData<Object> liveData = resultLiveData;
                    if (liveData != null) {

                        liveData.setValue(error);
                    }
                }
            });
        }
    }

    /**
     * Applies a coupon code to the stored cart. The Long marker, then the parsed coupon response or
     * a Throwable, is posted to couponResult.
     */
    public final void applyCoupon(String couponCode) {
        // Unlike the add methods, cart_id and guest_token are always sent, as "" when nothing is
        // stored.
        JsonObject requestBody = new JsonObject();
        requestBody.addProperty("coupon_code", couponCode);
        requestBody.addProperty("cart_id", PreferenceManager.getDefaultSharedPreferences(context).getString("PREF_CART_ID", ""));
        requestBody.addProperty("guest_token", PreferenceManager.getDefaultSharedPreferences(context).getString("PREF_GUEST_TOKEN", ""));
        HashMap<String, String> headers = new HashMap<>();
        headers.put("content-type", "application/json; charset=utf-8");
        String auth = PreferenceManager.getDefaultSharedPreferences(context).getString("auth", "");
        // Here the header value is read once; a null or empty value leaves the header out.
        if (auth != null && auth.length() > 0) {
            headers.put("authorization", auth);
        }
        // The early return comes before the loading marker, so without a service couponResult
        // keeps its previous value.
        if (cartWebService == null) {
            return;
        }
        couponResult.setValue(IntentKeys.LOADING);
        // The observer is typed, so onSuccess receives the JsonObject directly without a cast.
        cartWebService.applyCoupon(headers, requestBody).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableSingleObserver<JsonObject>() {
            @Override
            public void onSuccess(JsonObject t) {
                couponResult.setValue(new Gson().fromJson(t, CouponResponseModel.class));
                // The cart's totals changed on the server: refresh PREF_CART_DETAILS, which every cart screen reads.
                fetchCart(true);
            }

            @Override
            public void onError(Throwable e) {
                // A failed coupon posts only the Throwable and does not trigger a cart refresh.
                couponResult.setValue(new Throwable(RetrofitClient.factory.getErrorMessage(e, context)));
            }
        });
    }
}
