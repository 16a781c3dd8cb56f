package app.viewmodel;

import android.content.Context;

import com.normerix.gyapu.R;

import java.util.HashMap;

import app.util.IntentKeys;
import app.util.RetrofitClient;
import unnamed.CartPreferences;

/**
 * CheckoutObserver
 * <p>
 * Observer class for handling the result of Checkout API call
 * Handles the success and error cases of checkout
 * Posts the order id for a completed order, or a map of payment details
 * for the Khalti and payment gateway flows
 * </p>
 */
public final class CheckoutObserver extends x.a.d0.d {
    public final CheckoutViewModel viewModel;

    /**
     * {@inheritDoc}
     */
    @Override
    public void e(Object o) {
        // Nothing is posted unless success is true. A missing success field counts as false.
        h.l.c.r response = (h.l.c.r) o;
        z.s.c.j.e(response, "t");
        try {
            h.l.c.o successElement = response.m("success");
            boolean isSuccess = successElement != null ? successElement.c() : false;
            h.l.c.o dataElement = response.m("data");
            Number orderId = null;
            h.l.c.r data;
            if (dataElement != null) {
                data = dataElement.g();
            } else {
                data = null;
            }
            String extraValue = "";
            h.l.c.o logicCodeElement;
            String paymentMethod;
            // The payment method comes from data.logic_code. If data, logic_code or its string
            // value is missing, the method is empty.
            if (data == null || (logicCodeElement = data.m("logic_code")) == null || (paymentMethod = logicCodeElement.j()) == null) {
                paymentMethod = "";
            }
            // a payment object without a logic code means the payment gateway flow
            if (paymentMethod.length() == 0 && (data != null ? data.q("payment") : false)) {
                paymentMethod = IntentKeys.PAYMENT_GATEWAY;
            }
            if (isSuccess) {
                h.l.c.o msgElement = response.m("msg");
                if (msgElement == null || msgElement.j() == null) {
                    Context context = viewModel.context;
                    if (context != null) {
                        context.getString(R.string.order_success);
                    }
                }
                // The order-success branch clears the stored cart before reading the order id, so
                // the cart is emptied even when no id is found.
                if (z.x.f.d(paymentMethod, IntentKeys.ORDER_SUCCESS, true)) {
                    Context context2 = viewModel.context;
                    z.s.c.j.c(context2);
                    CartPreferences.clearCart(context2);
                    h.l.c.o cartItemsElement;
                    h.l.c.l cartItems;
                    if (data != null && (cartItemsElement = data.m("cartItems")) != null) {
                        cartItems = cartItemsElement.f();
                    } else {
                        cartItems = null;
                    }
                    h.l.c.o firstItemElement;
                    h.l.c.r firstItem;
                    // Only the first cart item is read for order_id. With no items or no order_id,
                    // the posted value is the string "null".
                    if (cartItems != null && (firstItemElement = cartItems.k(0)) != null) {
                        firstItem = firstItemElement.g();
                    } else {
                        firstItem = null;
                    }
                    if (firstItem != null) {
                        h.l.c.o orderIdElement = firstItem.m("order_id");
                        if (orderIdElement != null) {
                            orderId = orderIdElement.i();
                        }
                    }
                    w.p.p<Object> verifyResult = viewModel.verifyResult;
                    if (verifyResult != null) {
                        verifyResult.i(String.valueOf(orderId));
                    }
                } else {
                    HashMap map;
                    w.p.p<Object> verifyResult;
                    // Khalti reads its fields straight from data: _id becomes the order id and
                    // khalti_public_key the API key.
                    if (z.x.f.d(paymentMethod, IntentKeys.KHALTI, true)) {
                        map = new HashMap<>();
                        h.l.c.u idPrimitive;
                        String orderKey;
                        if (data == null || (idPrimitive = data.p("_id")) == null || (orderKey = idPrimitive.j()) == null) {
                            orderKey = "";
                        }
                        h.l.c.u discountedPrimitive;
                        CharSequence totalPrice;
                        if (data == null || (discountedPrimitive = data.p("sub_total_with_discount")) == null || (totalPrice = discountedPrimitive.j()) == null) {
                            totalPrice = "";
                        }
                        // The amount is sub_total_with_discount, or sub_total only when the
                        // discounted value is empty. For example, "" and "500" give "500", while
                        // "450" and "500" give "450".
                        if (totalPrice.length() == 0) {
                            if (data != null) {
                                h.l.c.u subTotalPrimitive = data.p("sub_total");
                                if (subTotalPrimitive != null) {
                                    totalPrice = subTotalPrimitive.j();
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
                            h.l.c.u publicKeyPrimitive = data.p("khalti_public_key");
                            if (publicKeyPrimitive != null) {
                                String keyCode = publicKeyPrimitive.j();
                                if (keyCode != null) {
                                    extraValue = keyCode;
                                }
                            }
                        }
                        map.put(IntentKeys.KEY_PAYMENT_TYPE, IntentKeys.KHALTI);
                        map.put(IntentKeys.KEY_API_KEY, extraValue);
                        map.put(IntentKeys.KEY_AMOUNT, totalPrice);
                        map.put(IntentKeys.KEY_ORDER_ID, orderKey);
                        verifyResult = viewModel.verifyResult;
                        // With no verifyResult the method returns without posting, and the built
                        // map is dropped.
                        if (verifyResult == null) {
                            return;
                        }
                    } else {
                        // Any other method, including an empty one, posts nothing.
                        if (!z.x.f.d(paymentMethod, IntentKeys.PAYMENT_GATEWAY, true)) {
                            return;
                        }
                        map = new HashMap<>();
                        h.l.c.o cartElement;
                        h.l.c.r cart;
                        // The gateway flow reads the order and amount from data.cart and the
                        // credentials from data.payment. If either object is missing, its fields
                        // stay empty.
                        if (data != null && (cartElement = data.o("cart")) != null) {
                            cart = cartElement.g();
                        } else {
                            cart = null;
                        }
                        h.l.c.o paymentElement;
                        h.l.c.r payment;
                        if (data != null && (paymentElement = data.o("payment")) != null) {
                            payment = paymentElement.g();
                        } else {
                            payment = null;
                        }
                        h.l.c.u cartIdPrimitive;
                        String cartId;
                        if (cart == null || (cartIdPrimitive = cart.p("_id")) == null || (cartId = cartIdPrimitive.j()) == null) {
                            cartId = "";
                        }
                        // The cart _id is stored as the view model's authToken and is also used as
                        // the order id in the map.
                        viewModel.authToken = cartId;
                        h.l.c.u discountedPrimitive;
                        CharSequence totalPrice;
                        if (cart == null || (discountedPrimitive = cart.p("sub_total_with_discount")) == null || (totalPrice = discountedPrimitive.j()) == null) {
                            totalPrice = "";
                        }
                        // The amount follows the same discounted-then-plain rule as Khalti, read
                        // from cart instead of data.
                        if (totalPrice.length() == 0) {
                            if (cart != null) {
                                h.l.c.u subTotalPrimitive = cart.p("sub_total");
                                if (subTotalPrimitive != null) {
                                    totalPrice = subTotalPrimitive.j();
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
                        h.l.c.u clientIdPrimitive;
                        String clientId;
                        if (payment == null || (clientIdPrimitive = payment.p("client_id")) == null || (clientId = clientIdPrimitive.j()) == null) {
                            clientId = "";
                        }
                        h.l.c.u secretKeyPrimitive;
                        String secretKey;
                        if (payment == null || (secretKeyPrimitive = payment.p("secret_key")) == null || (secretKey = secretKeyPrimitive.j()) == null) {
                            secretKey = "";
                        }
                        // extraValue is shared: here it holds the callback cb, in the Khalti
                        // branch the public key, and it stays empty when the field is absent.
                        if (payment != null) {
                            h.l.c.u callbackPrimitive = payment.p("cb");
                            if (callbackPrimitive != null) {
                                String callback = callbackPrimitive.j();
                                if (callback != null) {
                                    extraValue = callback;
                                }
                            }
                        }
                        // Every map value is a string, empty when its field is absent. No key is
                        // left out.
                        map.put(IntentKeys.KEY_PAYMENT_TYPE, IntentKeys.PAYMENT_GATEWAY);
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
                    verifyResult.i(map);
                }
            }
        } catch (Exception e) {
            // Any failure while reading the response goes through wrapError onto the same
            // verifyResult that carries order ids and maps.
            e.printStackTrace();
            CheckoutViewModel checkoutViewModel = viewModel;
            w.p.p<Object> verifyResult = checkoutViewModel.verifyResult;
            if (verifyResult != null) {
                RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;
                Context context4 = checkoutViewModel.context;
                z.s.c.j.c(context4);
                verifyResult.i(clientFactory.wrapError(e, context4));
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onError(Throwable throwable) {
        z.s.c.j.e(throwable, "e");
        // Request errors also go to verifyResult through wrapError, so verifyResult carries
        // strings, maps and wrapped errors.
        w.p.p<Object> verifyResult = viewModel.verifyResult;
        if (verifyResult != null) {
            RetrofitClient.ClientFactory clientFactory = RetrofitClient.factory;
            Context context = viewModel.context;
            z.s.c.j.c(context);
            verifyResult.i(clientFactory.wrapError(throwable, context));
        }
    }

    public CheckoutObserver(CheckoutViewModel checkoutViewModel) {
        this.viewModel = checkoutViewModel;
    }
}
