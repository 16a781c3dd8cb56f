/*
 * Binds each related product to a card in a horizontal list. The item count and every bind read
 * the relatedProducts field, which SellerProductObserver may replace before calling
 * notifyDataSetChanged. Prices come only from the first variant and the picture from the first
 * image. A tap is handled by a RelatedProductClickListener built with the whole model and the
 * card's position.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.normerix.gyapu.R;
import com.normerix.gyapu.model.productdetail.Image;
import com.normerix.gyapu.model.productdetail.Variant;
import com.normerix.gyapu.model.relatedproduct.Datum;
import com.normerix.gyapu.model.relatedproduct.RelatedProductModel;

import app.ui.adapter.RelatedProductClickListener;
import app.ui.adapter.RelatedProductViewHolder;
import app.util.ImageUrls;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Horizontal strip of related or same-seller products: first image, name and the first variant's
 * prices. A card opens its product.
 */
public final class RelatedProductAdapter extends RecyclerView.Adapter<RelatedProductViewHolder> {
    public Context context;
    /**
     * Public so a new result can be swapped in; a null model or null data gives an empty list.
     */
    public RelatedProductModel relatedProducts;

    public RelatedProductAdapter(Context context, RelatedProductModel relatedProducts) {
        this.context = context;
        this.relatedProducts = relatedProducts;
    }

    @Override
    public int getItemCount() {
        List<Datum> data = this.relatedProducts != null ? this.relatedProducts.getData() : null;
        return data != null ? data.size() : 0;
    }

    @Override
    public RelatedProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the context given to the constructor rather than the parent's.
        return new RelatedProductViewHolder(LayoutInflater.from(this.context).inflate(R.layout.layout_item_related_product, parent, false));
    }

    @Override
    public void onBindViewHolder(RelatedProductViewHolder holder, int position) {
        Datum product = this.relatedProducts.getData().get(position);
        holder.titleText.setText(product.getName());
        List<Variant> variants = product.getVariant();
        // Without variants, none of the price views are touched on this bind.
        if (variants != null && !variants.isEmpty()) {
            // As on the product page: the sales price, and the actual price struck through with
            // the percent off when they differ.
            double actualPrice = variants.get(0).getActual_price().doubleValue();
            // Both prices are read from variant 0 and must be non-null, since doubleValue is
            // called on them directly.
            double salesPrice = variants.get(0).getActual_sales_price().doubleValue();
            DecimalFormat priceFormat = new DecimalFormat("###,###,##0.00");
            holder.priceText.setText("Rs. " + priceFormat.format(salesPrice));
            holder.actualPriceText.setText("Rs. " + priceFormat.format(actualPrice));
            // The strike flag is OR-ed into the current paint flags on every bind, even when the
            // actual price ends up hidden.
            holder.actualPriceText.setPaintFlags(holder.actualPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // For example, actual 1000 and sales 750 give 250 / 1000 * 100 = 25, shown as "25
            // %Off". The "#" pattern drops decimals with half-even rounding, so 12.5 shows as 12.
            holder.discountPercentText.setText(new DecimalFormat("#").format((actualPrice - salesPrice) / actualPrice * 100) + " %Off");
            // Equal prices hide both the struck-out price and the percent, which would read "0
            // %Off".
            int discountVisibility = actualPrice != salesPrice ? View.VISIBLE : View.GONE;
            holder.actualPriceText.setVisibility(discountVisibility);
            holder.discountPercentText.setVisibility(discountVisibility);
        }
        List<Image> images = product.getImage();
        if (images != null && !images.isEmpty()) {
            // The first image is requested at 200 by 200, and the error drawable covers a failed
            // load; with no images the thumbnail is not loaded on this bind.
            Glide.with(this.context).load(ImageUrls.builder.buildUrl(images.get(0), this.context, 200, 200))
                    .placeholder(R.drawable.ic_default_placeholder).error(R.drawable.ic_placeholder).into(holder.thumbnail);
        }
        // A new listener is made on each bind, so it carries the current model and position.
        holder.container.setOnClickListener(new RelatedProductClickListener(this.relatedProducts, position, this.context));
    }
}
