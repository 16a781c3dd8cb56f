/*
 * Collects a cancellation reason in a dialog and passes it, together with the item the caller set,
 * to an OrderListener.
 */
package app.common;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import com.normerix.gyapu.R;
import com.normerix.gyapu.model.orderlist.Datum;

/**
 * Asks why the order item is cancelled; the send button hands item and message to the listener.
 * The caller sets item (and clears messageInput) before show().
 */
public final class CancelDialog extends Dialog {

    public final OrderListener listener;
    public Datum item;
    public EditText messageInput;

    public CancelDialog(Context context, OrderListener listener) {
        super(context);
        this.listener = listener;
        setContentView(R.layout.dialog_cancel_order);
        messageInput = findViewById(R.id.et_cancel_message);
        findViewById(R.id.btn_cancel_submit).setOnClickListener(v -> {
            // The dialog closes before the callback runs. item and the text are read at click
            // time, so they are whatever was set most recently.
            dismiss();
            listener.onCancelOrder(item, messageInput.getText().toString());
        });
    }
}
