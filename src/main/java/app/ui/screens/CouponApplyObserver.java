/*
 * Reports a coupon request to the cart screen from an observed stream: a Long shows the loading
 * dialog with the applying-coupon text, a CouponResponseModel closes it and applies the result,
 * and a Throwable closes it and shows an error dialog. Any other value, null included, changes
 * nothing.
 */
package app.ui.screens;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.normerix.gyapu.R;
import com.normerix.gyapu.model.couponresponse.CouponResponseModel;

import app.util.DialogUtils;
import app.ui.dialog.LoadingDialog;

public final class CouponApplyObserver implements Observer<Object> {
    public final CartFragment host;

    public CouponApplyObserver(CartFragment cartFragment) {
        this.host = cartFragment;
    }

    @Override
    public void onChanged(Object response) {
        if (response instanceof Long) {
            LoadingDialog loadingDialog = this.host.loadingDialog;
            if (loadingDialog != null) {
                loadingDialog.show(this.host.getString(R.string.applying_couopon_code));
            }
        } else if (response instanceof CouponResponseModel) {
            LoadingDialog loadingDialog = this.host.loadingDialog;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CouponResponseModel couponData = (CouponResponseModel) response;
            boolean hasMessage = false;
            CharSequence msg = couponData.getMsg();
            // A null or empty server message leaves hasMessage false, so no toast is shown.
            if (msg != null && msg.length() > 0) {
                hasMessage = true;
            }
            if (hasMessage) {
                Context context = this.host.getContext();
                String message = couponData.getMsg();
                if (message == null) {
                    message = this.host.getString(R.string.coupon_applied_message);
                }
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
            // The discount is passed to the host with true whether or not a toast was shown.
            this.host.showCouponDiscount(couponData, true);
        } else if (response instanceof Throwable) {
            LoadingDialog loadingDialog = this.host.loadingDialog;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // When the fragment is not visible the error dialog is skipped, but the loading dialog
            // has still been closed.
            if (this.host.isVisible()) {
                DialogUtils.DialogHelper helper = DialogUtils.dialogHelper;
                FragmentActivity activity = this.host.getActivity();
                DialogUtils.DialogHelper.showError(helper, activity, (Throwable) response, "Error!!", 0, 0, 0, 56);
            }
        }
    }
}
