/*
 * Fills the payment options list from an observed stream: a Long shows a waiting dialog, a
 * Throwable closes it and shows an error dialog, and a PaymentOptionModel closes it and shows the
 * options. The first model creates the adapter and a three-column grid; later models replace the
 * adapter's data and notify it, so the layout is kept.
 */
package app.ui.screens;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normerix.gyapu.model.paymentoption.PaymentOptionModel;

import app.adapter.PaymentOptionAdapter;
import app.util.DialogUtils;
import app.ui.dialog.LoadingDialog;

public final class PaymentOptionsObserver implements Observer<Object> {
    public final PaymentOptionsFragment host;

    public PaymentOptionsObserver(PaymentOptionsFragment paymentOptionsFragment) {
        this.host = paymentOptionsFragment;
    }

    @Override
    public void onChanged(Object response) {
        if (response instanceof Long) {
            LoadingDialog loadingDialog = this.host.loadingDialog;
            if (loadingDialog != null) {
                loadingDialog.show("Please wait..");
            }
        } else if (response instanceof Throwable) {
            LoadingDialog loadingDialog = this.host.loadingDialog;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            DialogUtils.DialogHelper helper = DialogUtils.dialogHelper;
            FragmentActivity activity = this.host.getActivity();
            DialogUtils.DialogHelper.showError(helper, activity, (Throwable) response, "Error!!", 0, 0, 0, 56);
        } else if (response instanceof PaymentOptionModel) {
            LoadingDialog loadingDialog = this.host.loadingDialog;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            PaymentOptionModel it = (PaymentOptionModel) response;
            PaymentOptionAdapter paymentOptionAdapter = this.host.paymentAdapter;
            // The adapter field decides between building and refreshing; with a null list view the
            // adapter is still stored but never attached, so later models only refresh that
            // unattached adapter.
            if (paymentOptionAdapter == null) {
                Context context = this.host.getContext();
                this.host.paymentAdapter = new PaymentOptionAdapter(context, it, this.host);
                RecyclerView recyclerView = this.host.paymentOptionsList;
                if (recyclerView != null) {
                    Context layoutContext = this.host.getContext();
                    recyclerView.setLayoutManager(new GridLayoutManager(layoutContext, 3));
                    recyclerView.setAdapter(this.host.paymentAdapter);
                }
            } else {
                paymentOptionAdapter.paymentOptionModel = it;
                paymentOptionAdapter.notifyDataSetChanged();
            }
        } else {
            // Any other value, including null because instanceof is false for it, only closes the
            // dialog.
            LoadingDialog loadingDialog = this.host.loadingDialog;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }
}
