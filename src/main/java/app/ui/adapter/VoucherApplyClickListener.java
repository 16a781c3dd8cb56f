/*
 * Checks the voucher code on click: an empty code field shows a long toast asking for a valid
 * code. Any other text, or a null holder, does nothing further.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

public final class VoucherApplyClickListener
implements View.OnClickListener {
    public final VoucherViewHolder holder;
    public final Context context;

    public VoucherApplyClickListener(VoucherViewHolder voucherViewHolder, Context context) {
        this.holder = voucherViewHolder;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        VoucherViewHolder voucherViewHolder = this.holder;
        boolean isCodeEmpty = false;
        if (voucherViewHolder != null) {
            EditText editText = voucherViewHolder.codeInput;
            if (editText == null) {
                // A null codeInput throws UninitializedPropertyAccessException naming
                // etVoucherCode rather than a plain NullPointerException.
                Intrinsics.throwUninitializedPropertyAccessException("etVoucherCode");
                throw null;
            }
            CharSequence text = editText.getText();
            // Only text of length 0 counts as empty; a code made of spaces passes.
            if (text != null && text.length() == 0) {
                isCodeEmpty = true;
            }
        }
        if (isCodeEmpty) {
            Toast.makeText(this.context, "Please enter valid Coupon code.", Toast.LENGTH_LONG).show();
        }
    }
}
