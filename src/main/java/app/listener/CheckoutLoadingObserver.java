package app.listener;

import android.app.Activity;
import android.os.Handler;

import com.normerix.gyapu.R;
import com.normerix.gyapu.activity.CheckOutActivity;

import app.ui.common.LoadingDialog;
import app.util.DialogHelper;
import h.l.c.l;
import h.l.c.o;
import h.l.c.r;
import h.l.c.u;
import w.p.q;
import z.s.c.j;

/**
 * Handles checkout states. A response object ends the wait and opens the order confirmation. A
 * Long schedules the wait dialog. A Throwable shows an error.
 */
public final class CheckoutLoadingObserver implements q<Object> {
    public final CheckOutActivity activity;

    @Override
    public void a(Object obj) {
        // The dialog is dismissed before the response is read, so it closes even when the response
        // reports failure.
        if (obj instanceof r) {
            LoadingDialog loadingDialog = this.activity.paymentSession;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            r response = (r) obj;
            // A missing "success" entry counts as failure.
            boolean success = (response.p("success") != null ? response.p("success").c() : false);
            if (success) {
                u message = response.p("msg");
                if (message == null || message.j() == null) {
                    CheckOutActivity checkOutActivity = this.activity;
                    j.d(checkOutActivity.getString(R.string.order_success), "getString(R.string.order_success)");
                }
                l cartItems = null;
                o dataElement = response.m("data");
                r data = dataElement != null ? dataElement.g() : null;
                // Order items come from data.cartItems when that key exists; otherwise they come
                // from data.cartDetail.
                if (data == null || !data.q("cartItems")) {
                    o cartDetail;
                    if (!(data == null || (cartDetail = data.m("cartDetail")) == null)) {
                        cartItems = cartDetail.f();
                    }
                } else {
                    o cartItemsElement = data.m("cartItems");
                    if (cartItemsElement != null) {
                        cartItems = cartItemsElement.f();
                    }
                }
                // Only the first item's order_id is passed on. When there is no item,
                // String.valueOf(null) passes the text "null".
                o firstItem = cartItems != null ? cartItems.k(0) : null;
                r firstItemObject = firstItem != null ? firstItem.g() : null;
                o orderId = firstItemObject != null ? firstItemObject.m("order_id") : null;
                CheckOutActivity.openOrderConfirmation(this.activity, String.valueOf(orderId != null ? orderId.j() : null));
            }
        } else if (obj instanceof Long) {
            // Showing the dialog waits 400 ms. new Handler() posts to the calling thread's looper.
            new Handler().postDelayed(new DelayedAction(0, this), 400);
        } else if (obj instanceof Throwable) {
            // Dismissal uses the same 400 ms delay, so on the same looper it runs after a show
            // posted by an earlier Long.
            new Handler().postDelayed(new DelayedAction(1, this), 400);
            DialogHelper.Companion companion = DialogHelper.Companion;
            Activity hostActivity = this.activity.hostActivity;
            j.c(hostActivity);
            DialogHelper.Companion.showErrorDialog(companion, hostActivity, (Throwable) obj, "Error", 0, 0, 0, 56);
        }
    }

    public CheckoutLoadingObserver(CheckOutActivity checkOutActivity) {
        this.activity = checkOutActivity;
    }
}
