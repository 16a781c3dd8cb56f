/*
 * Handles a tap on one payment option row. It reads the option at its position from the adapter's
 * model and records it as the adapter's selected option. Only options whose active flag is TRUE
 * become the selected index, refresh the list and reach the item listener; any other option shows
 * a long toast instead.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.listener.ItemListener;

import com.normerix.gyapu.model.paymentoption.Datum;
import com.normerix.gyapu.model.paymentoption.PaymentOptionModel;

import java.util.List;
import java.util.Objects;

public final class PaymentOptionClickListener implements View.OnClickListener {
    public final int position;
    public final PaymentOptionAdapter adapter;

    @Override
    public void onClick(View it) {
        PaymentOptionModel paymentOptionModel = this.adapter.paymentOptionModel;
        List<Datum> datumList = paymentOptionModel == null ? null : paymentOptionModel.getData();
        Datum datum = datumList == null ? null : datumList.get(this.position);
        this.adapter.selectedDatum = datum;
        // A null option or a null flag counts as inactive, since only Boolean.TRUE passes.
        boolean isPaymentWorking = Boolean.TRUE.equals(this.adapter.selectedDatum == null ? null : this.adapter.selectedDatum.getIsActive());
        if (isPaymentWorking) {
            ///handle any payment option
            this.adapter.selectedIndex = this.position;
            this.adapter.notifyDataSetChanged();
            ItemListener listener = adapter.listener;
            if (listener != null) {
                Datum selected = adapter.selectedDatum;
                Objects.requireNonNull(selected);
                listener.onItemClick(selected, this.position, it);
            }
        } else {
            Context context = this.adapter.context;
            Objects.requireNonNull(context);
            Toast.makeText(context, "This option is not available at the moment", Toast.LENGTH_LONG).show();
        }
    }

    public PaymentOptionClickListener(PaymentOptionAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
    }
}
