/*
 * Holds the views of one related-product card (thumbnail, title, price, actual price, discount
 * percent and container), each found by id once when the holder is built.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normerix.gyapu.R;

import kotlin.jvm.internal.Intrinsics;

public final class RelatedProductViewHolder
extends RecyclerView.ViewHolder {
    public TextView actualPriceText;
    public RelativeLayout container;
    public TextView discountPercentText;
    public TextView priceText;
    public ImageView thumbnail;
    public TextView titleText;

    public RelatedProductViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        // None of these lookups is checked, so a layout missing an id leaves that field null, and
        // a later use of the field throws NullPointerException.
        this.thumbnail = view.findViewById(R.id.iv_thumbnail_related_product);
        this.titleText = view.findViewById(R.id.tv_title_related_product);
        this.priceText = view.findViewById(R.id.tv_price_related_product);
        this.actualPriceText = view.findViewById(R.id.tv_actual_related_product);
        this.discountPercentText = view.findViewById(R.id.tv_discount_percent_related_product);
        this.container = view.findViewById(R.id.container_related_product_item);
    }
}
