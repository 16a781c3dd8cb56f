/*
 * A dialog that cannot be cancelled, holding one message view that callers can relabel and show
 * again.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.normerix.gyapu.R;

/**
 * Blocking progress dialog: a spinner beside a message. hide() and dismiss() both take it away.
 */
public final class LoadingDialog extends Dialog {

    public final TextView messageView;

    public LoadingDialog(Context context, String message) {
        super(context);
        setContentView(R.layout.dialog_loading);
        // Back presses and outside taps cannot close it, so the owner must call hide() or
        // dismiss().
        setCancelable(false);
        messageView = findViewById(R.id.tv_loading_message);
        messageView.setText(message);
    }

    public void show(String message) {
        // The text is replaced before show(), so one instance can be reused across steps.
        messageView.setText(message);
        show();
    }
}
