/*
 * Holds the voucher row's code input and apply button, found by id when the holder is built;
 * VoucherApplyClickListener reads the input through codeInput.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.normerix.gyapu.R;

import kotlin.jvm.internal.Intrinsics;

public final class VoucherViewHolder
extends RecyclerView.ViewHolder {
    public Button applyButton;
    public EditText codeInput;

    public VoucherViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        EditText editText = view.findViewById(R.id.et_voucher_code);
        // Both lookups are checked, so a layout missing either id throws here instead of producing
        // a holder with a null field.
        Intrinsics.checkNotNullExpressionValue(editText, "view?.findViewById(R.id.et_voucher_code)");
        this.codeInput = editText;
        Button button = view.findViewById(R.id.btn_cartdetail_applycode);
        Intrinsics.checkNotNullExpressionValue(button, "view?.findViewById(R.id.btn_cartdetail_applycode)");
        this.applyButton = button;
    }
}
