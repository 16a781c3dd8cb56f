package app.listener;

import androidx.lifecycle.Observer;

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
 * confirmation, a Khalti payment map opens the Khalti checkout for the cart and a Throwable shows
 * an error.
 */
public final class PaymentStateObserver implements Observer<Object> {
    public final CheckOutActivity activity;

    public PaymentStateObserver(CheckOutActivity checkOutActivity) {
        this.activity = checkOutActivity;
    }

    @Override
    public void onChanged(Object value) {
        LoadingDialog loadingDialog = activity.paymentSession;
        if (value instanceof Long) {
            loadingDialog.show("Please Wait..");
            return;
        }
        loadingDialog.dismiss();
        if (value instanceof String) {
            CheckOutActivity.openOrderConfirmation(activity, (String) value);
        } else if (value instanceof HashMap && IntentKeys.KHALTI.equals(((HashMap) value).get(IntentKeys.KEY_PAYMENT_TYPE))) {
            HashMap payment = (HashMap) value;
            // The Khalti result is sent back with the cart id, here the order id of the map.
            Ref.ObjectRef cartId = new Ref.ObjectRef();
            cartId.element = payment.get(IntentKeys.KEY_ORDER_ID);
            // Khalti takes the amount in paisa.
            long amount = Math.round(Double.parseDouble((String) payment.get(IntentKeys.KEY_AMOUNT)) * 100);
            Config config = new Config((String) payment.get(IntentKeys.KEY_API_KEY), (String) cartId.element,
                    activity.getString(R.string.app_name), "https://www.shop.example/", amount,
                    new KhaltiCheckoutCallback(activity.paymentHelper, cartId));
            new KhaltiCheckOut(activity, config).show();
        } else if (value instanceof Throwable) {
            DialogUtils.dialogHelper.showErrorDialog(activity, (Throwable) value, "Error", 0, -1, -1);
        }
    }
}
