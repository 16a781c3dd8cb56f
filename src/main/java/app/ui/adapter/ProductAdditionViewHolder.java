/*
 * Holds one row of a product's additional details, a tag text, a value text and the container
 * around them, found by id once when the holder is built.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normerix.gyapu.R;

import kotlin.jvm.internal.Intrinsics;

public final class ProductAdditionViewHolder
extends RecyclerView.ViewHolder {
    public LinearLayout container;
    public TextView tagText;
    public TextView valueText;

    public ProductAdditionViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        // Lookups are unchecked, so a missing id leaves its field null.
        this.tagText = view.findViewById(R.id.tv_product_additional_tag);
        this.valueText = view.findViewById(R.id.tv_product_additional_value);
        this.container = view.findViewById(R.id.container_product_addition_view);
    }
}
