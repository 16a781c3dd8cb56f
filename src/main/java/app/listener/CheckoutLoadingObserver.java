/*
 * Drives the checkout screen's loading dialog and order confirmation from posted results. A Long
 * schedules the dialog to show after 400 ms on the shared handler. A JsonObject cancels that
 * pending show and dismisses the dialog; if its success flag is true, it opens the order
 * confirmation with the order_id of the first cart item. A Throwable schedules a dismissal after
 * 400 ms and shows an error dialog at once. DelayedAction performs the delayed show and dismiss on
 * this observer's activity.
 */
package app.listener;

import android.app.Activity;
import android.os.Handler;

import com.normerix.gyapu.R;
import com.normerix.gyapu.activity.CheckOutActivity;

import androidx.lifecycle.Observer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.ui.dialog.LoadingDialog;
import app.util.DialogUtils;
import kotlin.jvm.internal.Intrinsics;

public final class CheckoutLoadingObserver implements Observer<Object> {
    public final CheckOutActivity activity;
    // Holds the delayed show of a Long, so that a response arriving first can cancel it.
    public final Handler handler = new Handler();

    @Override
    public void onChanged(Object result) {
        if (result instanceof JsonObject) {
            // Passing null removes every pending callback on this handler, so a response that
            // arrives within 400 ms stops the dialog from ever appearing.
            handler.removeCallbacksAndMessages(null);
            LoadingDialog loadingDialog = this.activity.loadingDialog;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            JsonObject response = (JsonObject) result;
            boolean success = (response.getAsJsonPrimitive("success") != null ? response.getAsJsonPrimitive("success").getAsBoolean() : false);
            if (success) {
                JsonPrimitive message = response.getAsJsonPrimitive("msg");
                if (message == null || message.getAsString() == null) {
                    CheckOutActivity checkOutActivity = this.activity;
                    Intrinsics.checkNotNullExpressionValue(checkOutActivity.getString(R.string.order_success), "getString(R.string.order_success)");
                }
                JsonArray cartItems = null;
                JsonElement dataElement = response.get("data");
                JsonObject data = dataElement != null ? dataElement.getAsJsonObject() : null;
                // Cart items come from cartItems when that key exists, else from cartDetail;
                // whichever is used must be a JSON array, or getAsJsonArray throws.
                if (data == null || !data.has("cartItems")) {
                    JsonElement cartDetail;
                    if (!(data == null || (cartDetail = data.get("cartDetail")) == null)) {
                        cartItems = cartDetail.getAsJsonArray();
                    }
                } else {
                    JsonElement cartItemsElement = data.get("cartItems");
                    if (cartItemsElement != null) {
                        cartItems = cartItemsElement.getAsJsonArray();
                    }
                }
                // Only the first cart item's order_id is used; an empty or missing array leaves it
                // null.
                JsonElement firstItem = cartItems != null && cartItems.size() > 0 ? cartItems.get(0) : null;
                JsonObject firstItemObject = firstItem != null ? firstItem.getAsJsonObject() : null;
                JsonElement orderId = firstItemObject != null ? firstItemObject.get("order_id") : null;
                // String.valueOf turns a missing id into the text null, which is still passed to
                // the confirmation screen.
                CheckOutActivity.openOrderConfirmation(this.activity, String.valueOf(orderId != null ? orderId.getAsString() : null));
            }
        } else if (result instanceof Long) {
            handler.postDelayed(new DelayedAction(0, this), 400);
        } else if (result instanceof Throwable) {
            // Posts on a fresh Handler, so clearing the shared handler on a later JsonObject does
            // not cancel this dismissal.
            new Handler().postDelayed(new DelayedAction(1, this), 400);
            DialogUtils.Companion companion = DialogUtils.Companion;
            Activity hostActivity = this.activity.hostActivity;
            Intrinsics.checkNotNull(hostActivity);
            // hostActivity must be set or the null check throws; the error dialog appears
            // immediately, while the dismissal waits 400 ms.
            DialogUtils.Companion.showErrorDialog(companion, hostActivity, (Throwable) result, "Error", 0, 0, 0, 56);
        }
    }

    public CheckoutLoadingObserver(CheckOutActivity checkOutActivity) {
        this.activity = checkOutActivity;
    }
}
