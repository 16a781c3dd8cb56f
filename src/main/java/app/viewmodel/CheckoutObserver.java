/*
 * Reads a checkout reply and posts one result to CheckoutViewModel.verifyResult, chosen by the
 * data.logic_code value. For IntentKeys.ORDER_SUCCESS it clears the stored cart and posts the
 * order id as a string. For IntentKeys.KHALTI and IntentKeys.PAYMENT_GATEWAY it posts a HashMap of
 * the values the next payment step needs. Parse failures and request errors are both posted as the
 * output of RetrofitClient.factory.wrapError, while a false or missing success flag, or an unknown
 * method, posts nothing.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import io.reactivex.observers.DisposableSingleObserver;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import android.content.Context;

import com.normerix.gyapu.R;

import java.util.HashMap;

import app.util.IntentKeys;
import app.util.RetrofitClient;
import unnamed.PreferenceUtils;

/**
 * CheckoutObserver
 * <p>
 * Observer class for handling the result of Checkout API call
 * Handles the success and error cases of checkout
 * Posts the order id for a completed order, or a map of payment details
 * for the Khalti and payment gateway flows
 * </p>
 */
public final class CheckoutObserver extends DisposableSingleObserver {
    /**
     * This observer reads the view model's context and writes its verifyResult and authToken.
     */
    public final CheckoutViewModel viewModel;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSuccess(Object o) {
        JsonObject response = (JsonObject) o;
        Intrinsics.checkNotNullParameter(response, "t");
        try {
            JsonElement successElement = response.get("success");
            // A missing success key counts as false.
            boolean isSuccess = successElement != null ? successElement.getAsBoolean() : false;
            JsonElement dataElement = response.get("data");
            // Stays null unless the ORDER_SUCCESS branch finds an order id; String.valueOf then
            // turns null into the text "null".
            Number orderId = null;
            JsonObject data;
            if (dataElement != null) {
                data = dataElement.getAsJsonObject();
            } else {
                data = null;
            }
            // Reused by both payment branches: it takes khalti_public_key in one and the payment
            // callback cb in the other, and stays "" when the key is absent.
            String extraValue = "";
            JsonElement logicCodeElement;
            String paymentMethod;
            // A missing data object or logic_code gives "", which the check below may replace.
            if (data == null || (logicCodeElement = data.get("logic_code")) == null || (paymentMethod = logicCodeElement.getAsString()) == null) {
                paymentMethod = "";
            }
            // a payment object without a logic code means the payment gateway flow
            if (paymentMethod.length() == 0 && (data != null ? data.has("payment") : false)) {
                paymentMethod = IntentKeys.PAYMENT_GATEWAY;
            }
            // If success is false, nothing at all is posted to verifyResult.
            if (isSuccess) {
                JsonElement msgElement = response.get("msg");
                if (msgElement == null || msgElement.getAsString() == null) {
                    Context context = viewModel.context;
                    if (context != null) {
                        context.getString(R.string.order_success);
                    }
                }
                // Compared against IntentKeys.ORDER_SUCCESS ignoring case; the KHALTI and
                // PAYMENT_GATEWAY checks below also ignore case.
                if (StringsKt.equals(paymentMethod, IntentKeys.ORDER_SUCCESS, true)) {
                    Context context = viewModel.context;
                    Intrinsics.checkNotNull(context);
                    // The stored cart is cleared before the order id is posted.
                    PreferenceUtils.clearCartData(context);
                    JsonElement cartItemsElement;
                    JsonArray cartItems;
                    if (data != null && (cartItemsElement = data.get("cartItems")) != null) {
                        cartItems = cartItemsElement.getAsJsonArray();
                    } else {
                        cartItems = null;
                    }
                    JsonElement firstItemElement;
                    JsonObject firstItem;
                    // Only the first cart item is read, and an empty or missing cartItems array
                    // leaves orderId null. For example, cartItems [{"order_id":1042}] posts
                    // "1042".
                    if (cartItems != null && cartItems.size() > 0 && (firstItemElement = cartItems.get(0)) != null) {
                        firstItem = firstItemElement.getAsJsonObject();
                    } else {
                        firstItem = null;
                    }
                    if (firstItem != null) {
                        JsonElement orderIdElement = firstItem.get("order_id");
                        if (orderIdElement != null) {
                            orderId = orderIdElement.getAsNumber();
                        }
                    }
                    MutableLiveData<Object> verifyResult = viewModel.verifyResult;
                    if (verifyResult != null) {
                        verifyResult.setValue(String.valueOf(orderId));
                    }
                } else {
                    HashMap map;
                    MutableLiveData<Object> verifyResult;
                    if (StringsKt.equals(paymentMethod, IntentKeys.KHALTI, true)) {
                        map = new HashMap<>();
                        JsonPrimitive idPrimitive;
                        String orderKey;
                        // In the KHALTI branch the order key is data._id read as a string; a
                        // missing key gives "".
                        if (data == null || (idPrimitive = data.getAsJsonPrimitive("_id")) == null || (orderKey = idPrimitive.getAsString()) == null) {
                            orderKey = "";
                        }
                        JsonPrimitive discountedPrimitive;
                        CharSequence totalPrice;
                        if (data == null || (discountedPrimitive = data.getAsJsonPrimitive("sub_total_with_discount")) == null || (totalPrice = discountedPrimitive.getAsString()) == null) {
                            totalPrice = "";
                        }
                        // Falls back to sub_total only when sub_total_with_discount is absent or
                        // an empty string. For example,
                        // {"sub_total_with_discount":"","sub_total":"500"} gives "500", while a
                        // discounted value of "0" would be kept as "0".
                        if (totalPrice.length() == 0) {
                            if (data != null) {
                                JsonPrimitive subTotalPrimitive = data.getAsJsonPrimitive("sub_total");
                                if (subTotalPrimitive != null) {
                                    totalPrice = subTotalPrimitive.getAsString();
                                    if (totalPrice == null) {
                                        totalPrice = "";
                                    }
                                } else {
                                    totalPrice = "";
                                }
                            } else {
                                totalPrice = "";
                            }
                        }
                        if (data != null) {
                            JsonPrimitive publicKeyPrimitive = data.getAsJsonPrimitive("khalti_public_key");
                            if (publicKeyPrimitive != null) {
                                String keyCode = publicKeyPrimitive.getAsString();
                                if (keyCode != null) {
                                    extraValue = keyCode;
                                }
                            }
                        }
                        // KEY_API_KEY holds the public key here, or "" when it is absent.
                        map.put(IntentKeys.KEY_PAYMENT_TYPE, IntentKeys.KHALTI);
                        map.put(IntentKeys.KEY_API_KEY, extraValue);
                        map.put(IntentKeys.KEY_AMOUNT, totalPrice);
                        map.put(IntentKeys.KEY_ORDER_ID, orderKey);
                        verifyResult = viewModel.verifyResult;
                        if (verifyResult == null) {
                            // With no verifyResult the map is built but not posted.
                            return;
                        }
                    } else {
                        // A logic_code that matches none of the three methods ends here, with
                        // nothing posted.
                        if (!StringsKt.equals(paymentMethod, IntentKeys.PAYMENT_GATEWAY, true)) {
                            return;
                        }
                        map = new HashMap<>();
                        JsonElement cartElement;
                        JsonObject cart;
                        // In this branch the values come from the nested cart and payment objects,
                        // not from data itself.
                        if (data != null && (cartElement = data.getAsJsonObject("cart")) != null) {
                            cart = cartElement.getAsJsonObject();
                        } else {
                            cart = null;
                        }
                        JsonElement paymentElement;
                        JsonObject payment;
                        if (data != null && (paymentElement = data.getAsJsonObject("payment")) != null) {
                            payment = paymentElement.getAsJsonObject();
                        } else {
                            payment = null;
                        }
                        JsonPrimitive cartIdPrimitive;
                        String cartId;
                        if (cart == null || (cartIdPrimitive = cart.getAsJsonPrimitive("_id")) == null || (cartId = cartIdPrimitive.getAsString()) == null) {
                            cartId = "";
                        }
                        // The cart id is also stored on the view model as authToken, and it is set
                        // even when the map is not posted below.
                        viewModel.authToken = cartId;
                        JsonPrimitive discountedPrimitive;
                        CharSequence totalPrice;
                        // Same price fallback as the KHALTI branch, applied to the cart object.
                        if (cart == null || (discountedPrimitive = cart.getAsJsonPrimitive("sub_total_with_discount")) == null || (totalPrice = discountedPrimitive.getAsString()) == null) {
                            totalPrice = "";
                        }
                        if (totalPrice.length() == 0) {
                            if (cart != null) {
                                JsonPrimitive subTotalPrimitive = cart.getAsJsonPrimitive("sub_total");
                                if (subTotalPrimitive != null) {
                                    totalPrice = subTotalPrimitive.getAsString();
                                    if (totalPrice == null) {
                                        totalPrice = "";
                                    }
                                } else {
                                    totalPrice = "";
                                }
                            } else {
                                totalPrice = "";
                            }
                        }
                        JsonPrimitive clientIdPrimitive;
                        String clientId;
                        // client_id and secret_key come from the payment object, and each defaults
                        // to "".
                        if (payment == null || (clientIdPrimitive = payment.getAsJsonPrimitive("client_id")) == null || (clientId = clientIdPrimitive.getAsString()) == null) {
                            clientId = "";
                        }
                        JsonPrimitive secretKeyPrimitive;
                        String secretKey;
                        if (payment == null || (secretKeyPrimitive = payment.getAsJsonPrimitive("secret_key")) == null || (secretKey = secretKeyPrimitive.getAsString()) == null) {
                            secretKey = "";
                        }
                        if (payment != null) {
                            JsonPrimitive callbackPrimitive = payment.getAsJsonPrimitive("cb");
                            if (callbackPrimitive != null) {
                                String callback = callbackPrimitive.getAsString();
                                if (callback != null) {
                                    extraValue = callback;
                                }
                            }
                        }
                        map.put(IntentKeys.KEY_PAYMENT_TYPE, IntentKeys.PAYMENT_GATEWAY);
                        // Here KEY_API_KEY holds secret_key and KEY_ORDER_ID holds the cart id.
                        map.put(IntentKeys.KEY_API_KEY, secretKey);
                        map.put(IntentKeys.KEY_CLIENT_ID, clientId);
                        map.put(IntentKeys.KEY_CALLBACK, extraValue);
                        map.put(IntentKeys.KEY_AMOUNT, totalPrice);
                        map.put(IntentKeys.KEY_ORDER_ID, cartId);
                        verifyResult = viewModel.verifyResult;
                        if (verifyResult == null) {
                            return;
                        }
                    }
                    // Reached from both payment branches once verifyResult is known to exist.
                    verifyResult.setValue(map);
                }
            }
        } catch (Exception e) {
            // Any exception above, such as data or cartItems having the wrong JSON type, is
            // printed and then posted to verifyResult in wrapped form.
            e.printStackTrace();
            CheckoutViewModel checkoutViewModel = viewModel;
            MutableLiveData<Object> verifyResult = checkoutViewModel.verifyResult;
            if (verifyResult != null) {
                RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;
                Context context = checkoutViewModel.context;
                Intrinsics.checkNotNull(context);
                verifyResult.setValue(clientFactory.wrapError(e, context));
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onError(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "e");
        MutableLiveData<Object> verifyResult = viewModel.verifyResult;
        if (verifyResult != null) {
            RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;
            Context context = viewModel.context;
            Intrinsics.checkNotNull(context);
            // Request errors take the same wrapped form as parse errors in onSuccess, so
            // verifyResult observers can handle both alike.
            verifyResult.setValue(clientFactory.wrapError(throwable, context));
        }
    }

    public CheckoutObserver(CheckoutViewModel checkoutViewModel) {
        this.viewModel = checkoutViewModel;
    }
}
