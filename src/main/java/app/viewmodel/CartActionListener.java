package app.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.normerix.gyapu.model.cart.Cart;
import com.normerix.gyapu.model.cart.CartItem;
import com.normerix.gyapu.model.cart.CartModel;
import com.normerix.gyapu.model.cart.ProductId;
import com.normerix.gyapu.model.productdetail.Data;
import com.normerix.gyapu.model.productdetail.ProductDetailModel;
import com.normerix.gyapu.model.productdetail.Variant;
import com.normerix.gyapu.repository.RepositoryInterface;

import app.util.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Retrofit;

/**
 * ViewModel for the shopping cart.
 */

public final class CartActionListener extends w.p.a {
    /**
     * Application context, so it stays valid for the whole lifetime of this object.
     */
    public Context context;

    public Retrofit retrofit;
    public RepositoryInterface.CartProductWebService cartWebService;
    public w.p.p<Object> resultLiveData;

    public RepositoryInterface.StaticItemWebService staticItemWebService;
    public w.p.p<Object> statusLiveData;
    /**
     * Both start as "" and are read again from preferences on refresh, so they may lag behind
     * values written later.
     */
    public String cartId = "";
    public String guestToken = "";

    public CartActionListener(Application app) {
        super(app);
        new ArrayList<>();
        context = app;
        resultLiveData = new w.p.p<>();
        statusLiveData = new w.p.p<>();
        // If no client is returned, both services below stay null and every request method quietly
        // sends nothing.
        retrofit = RetrofitClient.ClientFactory.getClient$default(RetrofitClient.factory, "https://www.shop.example/api/", null, 2);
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
     * When true, the cart is fetched from the server. When false, only the cached
     * PREF_CART_DETAILS JSON is used and no request is made.
     */
    public final void loadCart(boolean isRefreshRequired) {
        if (isRefreshRequired) {
            // Re-read here because the add-to-cart responses rewrite these preferences after
            // construction.
            cartId = PreferenceManager.getDefaultSharedPreferences(context).getString("PREF_CART_ID", "");
            guestToken = PreferenceManager.getDefaultSharedPreferences(context).getString("PREF_GUEST_TOKEN", "");
            // An empty token still yields the trailing slash, e.g. cartId "c1" and guestToken ""
            // give "cart/item/c1/".
            String method = new StringBuilder("cart/item/").append(cartId).append('/').append(guestToken).toString();

            x.a.u<h.l.c.r> call = null;
            RepositoryInterface.CartProductWebService webService = this.cartWebService;
            if (webService != null) {
                call = webService.fetchCartDetails(method);
            }

            if (call != null) {
                call.e(x.a.e0.a.b_3).f(x.a.e0.a.b_3).c(x.a.x.a.a.a()).b(new CartDetailsObserver(this));
            }
        } else {
            //checking for fetching the products from the cart

            String cartString = PreferenceManager.getDefaultSharedPreferences(context).getString("PREF_CART_DETAILS", "");
            // An empty or absent cache posts "" instead of a model.
            if (cartString != null && (cartString.length() > 0)) {
                CartModel cartModel = null;

                try {

                    h.l.c.j gson = new h.l.c.j();
                    cartModel = gson.d(cartString, CartModel.class);
                    if (cartModel != null) {
                        // The cached copy is always posted with success false and an empty msg,
                        // whatever the stored JSON held.
                        cartModel.setSuccess(false);
                    }
                    if (cartModel != null) {
                        cartModel.setMsg("");
                    }
                    if (resultLiveData != null) {
                        resultLiveData.i(cartModel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                if (resultLiveData != null) resultLiveData.i("");
            }
        }
    }

    /**
     * Adds the selected variant of a product to the cart.
     */
    public final void addProductToCart(ProductDetailModel productModel, Variant selectedVariant, int quantity, z.s.b.l<Object, z.m> callback) {
        String productId;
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

        h.l.c.r requestBody = new h.l.c.r();
        h.l.c.o element = requestBody.l(productId);
        requestBody.a.put("product_id", element);
        element = requestBody.l(quantity);
        requestBody.a.put("quantity", element);
        element = requestBody.l(variantId);
        requestBody.a.put("variant_id", element);
        h.l.c.o variantElement = requestBody.l(isVariant);
        requestBody.a.put("is_variant", variantElement);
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
            headers.put("authorization", authorization);
        }


        String savedCartId = PreferenceManager.getDefaultSharedPreferences(context).getString("PREF_CART_ID", "");
        // cart_id and guest_token are sent only when already stored and non-empty, so the first
        // add to a new cart carries neither.
        if (savedCartId != null && savedCartId.length() > 0) {
            String cartId = PreferenceManager.getDefaultSharedPreferences(context).getString("PREF_CART_ID", "");
            h.l.c.o cartIdElement = requestBody.l(cartId);
            requestBody.a.put("cart_id", cartIdElement);
        }
        String savedGuestToken = PreferenceManager.getDefaultSharedPreferences(context).getString("PREF_GUEST_TOKEN", "");
        if (savedGuestToken != null && savedGuestToken.length() > 0) {
            String guestToken = PreferenceManager.getDefaultSharedPreferences(context).getString("PREF_GUEST_TOKEN", "");
            h.l.c.o guestTokenElement = requestBody.l(guestToken);
            requestBody.a.put("guest_token", guestTokenElement);
        }

        if (resultLiveData != null) {
            // Posted before the request starts, so observers always see this value ahead of the
            // model or Throwable that follows.
            resultLiveData.i(-11111111011L);
        }


        x.a.u<h.l.c.r> call = null;
        RepositoryInterface.CartProductWebService webService = this.cartWebService;
        if (webService != null) {
            call = webService.addItemToCart(headers, requestBody);
        }

        if (call != null) {
            call.e(x.a.e0.a.b_3).f(x.a.e0.a.b_3).c(x.a.x.a.a.a()).b(new x.a.d0.d() {
                @Override
                public void e(Object t) {
                    h.l.c.r t1 = (h.l.c.r) t;

                    try {
                        CartModel cartModel = new h.l.c.j().b(t1, CartModel.class);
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
                                && (cartItemsList = itemsData.getCartItems()) != null && (cartItem = cartItemsList.get(0)) != null
                                && (itemProduct = cartItem.getProductId()) != null) {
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

                        SharedPreferences.Editor guestTokenEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        guestTokenEditor.putString("PREF_GUEST_TOKEN", guestToken);
                        guestTokenEditor.apply();
                        SharedPreferences.Editor detailsEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        // The raw response is what loadCart(false) later parses as its cache.
                        detailsEditor.putString("PREF_CART_DETAILS", t1.toString());
                        detailsEditor.apply();
                        SharedPreferences.Editor cartIdEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        cartIdEditor.putString("PREF_CART_ID", cartId);
                        cartIdEditor.apply();
                        SharedPreferences.Editor checkoutEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        // Any saved checkout position is dropped after each successful add.
                        checkoutEditor.remove("pref_checkout_position");
                        checkoutEditor.apply();
                        if (resultLiveData != null) {
                            resultLiveData.i(cartModel);
                        }
                        if (callback != null) {
                            callback.invoke(cartModel);
                        }
                    } catch (Exception exception) {
                        if (resultLiveData != null) {
                            w.p.p<Object> liveData = resultLiveData;
                            RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;
                            String errorMsg = clientFactory.getErrorMessage(exception, context);
                            liveData.i(new Throwable(errorMsg));
                        }
                    }

                }

                @Override
                public void onError(Throwable e) {
                    RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;
                    String errorMsg = clientFactory.getErrorMessage(e, context);
                    Throwable error = new Throwable(errorMsg);
                    w.p.p<Object> liveData = resultLiveData;
                    if (liveData != null) {

                        liveData.i(error);
                    }
                }
            });
        }
    }

    public final void addToCart(String productid, int quantity, String variant_id, boolean isVariant) {
        h.l.c.r requestBody = new h.l.c.r();


        SharedPreferences methodPreferences = context.getSharedPreferences("kotlinsharedpreference", Context.MODE_PRIVATE);
        // commit writes synchronously, so the removal is on disk before the request is built.
        methodPreferences.edit().remove("method_name").commit();
        h.l.c.o element = requestBody.l(productid);
        requestBody.a.put("product_id", element);
        element = requestBody.l(quantity);
        requestBody.a.put("quantity", element);
        element = requestBody.l(variant_id);
        requestBody.a.put("variant_id", element);
        h.l.c.o variantElement = requestBody.l(isVariant);
        requestBody.a.put("is_variant", variantElement);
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


        String savedCartId = PreferenceManager.getDefaultSharedPreferences(context).getString("PREF_CART_ID", "");
        if (savedCartId != null && savedCartId.length() > 0) {
            String cartId = PreferenceManager.getDefaultSharedPreferences(context).getString("PREF_CART_ID", "");
            h.l.c.o cartIdElement = requestBody.l(cartId);
            requestBody.a.put("cart_id", cartIdElement);
        }
        String savedGuestToken = PreferenceManager.getDefaultSharedPreferences(context).getString("PREF_GUEST_TOKEN", "");
        if (savedGuestToken != null && savedGuestToken.length() > 0) {
            String guestToken = PreferenceManager.getDefaultSharedPreferences(context).getString("PREF_GUEST_TOKEN", "");
            h.l.c.o guestTokenElement = requestBody.l(guestToken);
            requestBody.a.put("guest_token", guestTokenElement);
        }

        // Posted before the request, in the same way as in addProductToCart.
        if (resultLiveData != null) {
            resultLiveData.i(-11111111011L);
        }


        x.a.u<h.l.c.r> call = null;
        RepositoryInterface.CartProductWebService webService = this.cartWebService;
        if (webService != null) {
            call = webService.addItemToCart(headers, requestBody);
        }

        if (call != null) {
            call.e(x.a.e0.a.b_3).f(x.a.e0.a.b_3).c(x.a.x.a.a.a()).b(new x.a.d0.d() {

                @Override
                public void e(Object t) {
                    h.l.c.r t1;
                    t1 = (h.l.c.r) t;

                    try {
                        CartModel cartModel = new h.l.c.j().b(t1, CartModel.class);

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
                        detailsEditor.putString("PREF_CART_DETAILS", t1.toString());
                        detailsEditor.apply();
                        SharedPreferences.Editor cartIdEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        cartIdEditor.putString("PREF_CART_ID", cartId);
                        cartIdEditor.apply();
                        SharedPreferences.Editor checkoutEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        checkoutEditor.remove("pref_checkout_position");
                        checkoutEditor.apply();

                        if (resultLiveData != null) {
                            resultLiveData.i(cartModel);
                        }
                    } catch (Exception exception) {
                        String errorMsg = null;
                        if (resultLiveData != null) {
                            w.p.p<Object> liveData = resultLiveData;
                            RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;
                            errorMsg = clientFactory.getErrorMessage(exception, context);
                            liveData.i(new Throwable(errorMsg));
                        }
                    }

                }

                @Override
                public void onError(Throwable e) {
                    RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;

                    String errorMsg = clientFactory.getErrorMessage(e, context);
                    Throwable error = new Throwable(errorMsg);
                    w.p.p<Object> liveData = resultLiveData;
                    if (liveData != null) {

                        liveData.i(error);
                    }
                }
            });
        }
    }
}
