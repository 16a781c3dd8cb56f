/*
 * Shows cart items in a RecyclerView, one row per item. onCreateViewHolder inflates each row as a
 * CartItemViewHolder, whose constructor looks up the row's views once. onBindViewHolder then fills
 * in the name, quantity, image, sale price and a percentage-off label from the item at that
 * position, and hides the options container. The context and item list given to the constructor
 * are kept as public fields and read on every bind, so changes to the list only show after the
 * adapter is notified.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ImageUrls;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.normerix.gyapu.R;
import com.normerix.gyapu.model.cart.CartItem;
import com.normerix.gyapu.model.cart.ProductImage;

import org.jetbrains.annotations.NotNull;

import java.text.DecimalFormat;
import java.util.List;

public final class CartItemAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<CartItem> cartItems;

    public CartItemAdapter(@NotNull Context context, @NotNull List<CartItem> cartItems) {
        super();
        this.context = context;
        this.cartItems = cartItems;
    }

    @Override
    public int getItemCount() {
        List<CartItem> list = this.cartItems;
        // a null list fails on unboxing
        return list != null ? list.size() : null;
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_cartitem_confirmationpage, parent, false);
        return new CartItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CartItemViewHolder rows.
        final CartItemViewHolder itemViewHolder = (CartItemViewHolder) holder;

        // Any exception while binding is printed and swallowed. A failing row keeps whatever the
        // recycled holder last showed in the fields not yet set.
        try {
            try {
                PreferenceManager.getDefaultSharedPreferences(this.context).getString("auth", "");
            } catch (Exception e) {
            }
            List<CartItem> list = this.cartItems;
            // position is below getItemCount, so get stays in range as long as the list is not
            // changed between notify calls.
            CartItem item = list != null ? list.get(position) : null;
            itemViewHolder.titleText.setText(item != null ? item.getProductName() : null);

            ProductImage imgPath = item != null ? item.getProductImage() : null;
            // A missing image path gets an empty URL, which shows the error placeholder.
            String path = ImageUrls.builder.buildUrl(0, 0, imgPath != null ? imgPath.getPath() : null);
            Number price = item != null ? item.getPrice() : null;
            Number salesPrice = item != null ? item.getSalesPrice() : null;
            Number count = item != null ? item.getQuantity() : null;
            itemViewHolder.countText.setText(String.valueOf(count));
            // Glide ties the request to this context, shows the default placeholder while the
            // bitmap loads, and shows the other placeholder if loading fails.
            RequestBuilder<Bitmap> request = Glide.with(this.context).asBitmap();
            request = request.load(path);
            RequestBuilder<Bitmap> placeholderRequest = request.placeholder(R.drawable.ic_default_placeholder)
                    .error(R.drawable.ic_placeholder);
            placeholderRequest.into(itemViewHolder.imageView);
            // Two decimals with thousands grouping, e.g. 1234.5 becomes "Rs 1,234.50". A missing
            // sale price is shown as 0.
            itemViewHolder.priceText.setText("Rs " + new DecimalFormat("###,###,##0.00").format(Double.parseDouble(String.valueOf(item != null && item.getSalesPrice() != null ? item.getSalesPrice() : 0))));
            // A missing price becomes the text "null", which makes parseFloat below throw, so the
            // discount keeps its starting value.
            String actualAmt = String.valueOf(price);
            String discountedAmt = String.valueOf(salesPrice);

            // Starting value, kept when parsing fails, which shows "0.0 % off".
            String discount = "0.0";
            try {
                // The absolute difference divided by the actual price, as a whole percentage.
                // Actual 500 and sale 400 give 100 / 500 * 100 = 20, shown as "20 % off". Actual
                // 400 and sale 500 give 100 / 400 * 100 = 25, also shown as a positive figure.
                discount = new DecimalFormat("#").format(
                        ((Float.parseFloat(actualAmt) > Float.parseFloat(discountedAmt) ? Float.parseFloat(actualAmt) - Float.parseFloat(discountedAmt) : Float.parseFloat(discountedAmt) - Float.parseFloat(actualAmt)) / Float.parseFloat(actualAmt)) * 100
                );

            } catch (Exception e) {
                e.printStackTrace();
            }
            // When both prices are zero the division is 0 / 0, which the formatter renders as NaN,
            // and that case hides the label.
            if ("NaN".equals(discount)) {
                itemViewHolder.discountText.setVisibility(View.GONE);

            } else {
                itemViewHolder.discountText.setText(discount + " % off");
                // Visibility is set explicitly because a recycled row may have had the label
                // hidden.
                itemViewHolder.discountText.setVisibility(View.VISIBLE);

            }

            //Hide options

            itemViewHolder.optionsContainer.setVisibility(View.GONE);

        }catch (Exception ex ) {
            ex.printStackTrace();
        }

        }

    /**
     * Caches the row's views once per holder. A field stays null if the inflated layout has no
     * view with that id.
     */
    public final class CartItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView discountText;
        public TextView priceText;
        public ImageView imageView;
        public TextView countText;
        public LinearLayout optionsContainer;

        public CartItemViewHolder(@NotNull View view) {
            super(view);

                this.titleText = view.findViewById(R.id.tv_title_cart);
                this.discountText = view.findViewById(R.id.tv_discount_cart);
                this.priceText = view.findViewById(R.id.tv_price_cart);
                this.imageView = view.findViewById(R.id.iv_item_cart);
                view.findViewById(R.id.iv_delete_cartitem);
                view.findViewById(R.id.iv_fav_cart_item);
                view.findViewById(R.id.iv_cart_detail_increase_item);
                view.findViewById(R.id.iv_cart_detail_decrease_item);
                this.countText = view.findViewById(R.id.tv_cartitem_cartcount);
                view.findViewById(R.id.container_divider_cartitem);
                this.optionsContainer = view.findViewById(R.id.container_cart_options);

        }

    }

}
