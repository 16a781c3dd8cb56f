/*
 * Turns each state of the checkout into the next screen. A Long shows the wait dialog and returns,
 * and every other value first dismisses it. A String is taken as the placed order's id. A HashMap
 * is routed by its KEY_PAYMENT_TYPE entry to one of two payment SDKs, whose setup values all come
 * from the map as strings.
 */
package app.listener;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.esewa.android.sdk.payment.ESewaConfiguration;
import com.esewa.android.sdk.payment.ESewaPayment;
import com.esewa.android.sdk.payment.ESewaPaymentActivity;
import com.khalti.checkOut.api.Config;
import com.khalti.checkOut.helper.KhaltiCheckOut;
import com.normerix.gyapu.R;
import com.normerix.gyapu.activity.CheckOutActivity;

import java.util.HashMap;

import app.ui.dialog.LoadingDialog;
import app.util.DialogUtils;
import app.util.IntentKeys;
import app.util.KhaltiCheckoutCallback;
import kotlin.jvm.internal.Ref;

/**
 * Handles the confirmed purchase: a Long shows the wait dialog, an order id opens the order
 * confirmation, a Khalti payment map opens the Khalti checkout for the cart, a gateway map opens the
 * eSewa payment for request 3333 (CheckOutActivity.onActivityResult takes its result) and a
 * Throwable shows an error.
 */
public final class PaymentStateObserver implements Observer<Object> {
    /**
     * Supplies the loading dialog, the payment helper and the context for the SDK screens.
     */
    public final CheckOutActivity activity;

    public PaymentStateObserver(CheckOutActivity checkOutActivity) {
        this.activity = checkOutActivity;
    }

    @Override
    public void onChanged(Object value) {
        LoadingDialog loadingDialog = activity.loadingDialog;
        if (value instanceof Long) {
            loadingDialog.show("Please Wait..");
            return;
        }
        // Runs before any branch, so a null value or a map whose type matches neither gateway only
        // closes the dialog.
        loadingDialog.dismiss();
        if (value instanceof String) {
            CheckOutActivity.openOrderConfirmation(activity, (String) value);
        } else if (value instanceof HashMap && IntentKeys.KHALTI.equals(((HashMap) value).get(IntentKeys.KEY_PAYMENT_TYPE))) {
            HashMap payment = (HashMap) value;
            // The Khalti result is sent back with the cart id, here the order id of the map.
            Ref.ObjectRef cartId = new Ref.ObjectRef();
            // The callback gets this same holder object, not just the string.
            cartId.element = payment.get(IntentKeys.KEY_ORDER_ID);
            // Khalti takes the amount in paisa.
            long amount = Math.round(Double.parseDouble((String) payment.get(IntentKeys.KEY_AMOUNT)) * 100);
            // The key comes from the map's KEY_API_KEY entry, and the callback is given the
            // activity's paymentHelper together with the cart id holder.
            Config config = new Config((String) payment.get(IntentKeys.KEY_API_KEY), (String) cartId.element,
                    activity.getString(R.string.app_name), "https://www.shop.example/", amount,
                    new KhaltiCheckoutCallback(activity.paymentHelper, cartId));
            new KhaltiCheckOut(activity, config).show();
        } else if (value instanceof HashMap && IntentKeys.PAYMENT_GATEWAY.equals(((HashMap) value).get(IntentKeys.KEY_PAYMENT_TYPE))) {
            HashMap payment = (HashMap) value;
            // The client id and secret key are read from the map for each payment.
            ESewaConfiguration configuration = new ESewaConfiguration().clientId((String) payment.get(IntentKeys.KEY_CLIENT_ID))
                    .secretKey((String) payment.get(IntentKeys.KEY_API_KEY));
            // The order id of the map is the cart id, which the verification is sent with.
            ESewaPayment eSewaPayment = new ESewaPayment((String) payment.get(IntentKeys.KEY_AMOUNT), activity.getString(R.string.app_name),
                    (String) payment.get(IntentKeys.KEY_ORDER_ID), (String) payment.get(IntentKeys.KEY_CALLBACK));
            Intent intent = new Intent(activity, ESewaPaymentActivity.class);
            intent.putExtra(ESewaConfiguration.ESEWA_CONFIGURATION, configuration);
            intent.putExtra(ESewaPayment.ESEWA_PAYMENT, eSewaPayment);
            // Configuration and payment travel as intent extras under the SDK's own keys; the
            // request code must match the one onActivityResult checks.
            activity.startActivityForResult(intent, 3333);
        } else if (value instanceof Throwable) {
            // Shown under the title Error; the wait dialog is already dismissed by then.
            DialogUtils.dialogHelper.showErrorDialog(activity, (Throwable) value, "Error", 0, -1, -1);
        }
    }
}
