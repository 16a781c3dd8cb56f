/*
 * Holds the title, image and container views of one category grid cell, found by id once when the
 * holder is built.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normerix.gyapu.R;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryGridViewHolder
extends RecyclerView.ViewHolder {
    public LinearLayout container;
    public ImageView categoryImage;
    public TextView titleText;

    public CategoryGridViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        // Unlike the cart holder, these lookups are unchecked, so a missing id leaves that field
        // null.
        this.titleText = view.findViewById(R.id.tv_category_grid);
        this.categoryImage = view.findViewById(R.id.iv_category_grid);
        this.container = view.findViewById(R.id.cotnainer_category_grid_item);
    }
}
