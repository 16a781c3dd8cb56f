/*
 * Holds the views of one cart row, each looked up by id once when the holder is built, so binding
 * code can reach them through public fields. Every lookup is checked, so a layout lacking any of
 * these ids fails at construction instead of later at bind time. The static getCartItem gives
 * click listeners such as CartItemClickListener the item for a row position.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normerix.gyapu.R;
import com.normerix.gyapu.model.cart.CartItem;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CartViewHolder
extends RecyclerView.ViewHolder {
    public TextView countText;
    public ImageView decreaseIcon;
    public ImageView deleteIcon;
    public TextView discountText;
    public ImageView favIcon;
    public ImageView increaseIcon;
    public ImageView itemImage;
    public TextView priceText;
    public TextView titleText;

    public CartViewHolder(View view) {
        super(view);
        // Rejects a null view, naming the parameter in the error.
        Intrinsics.checkNotNullParameter(view, "view");
        TextView title = view.findViewById(R.id.tv_title_cart);
        Intrinsics.checkNotNullExpressionValue(title, "view?.findViewById(R.id.tv_title_cart)");
        this.titleText = title;
        TextView discount = view.findViewById(R.id.tv_discount_cart);
        Intrinsics.checkNotNullExpressionValue(discount, "view?.findViewById(R.id.tv_discount_cart)");
        this.discountText = discount;
        TextView price = view.findViewById(R.id.tv_price_cart);
        Intrinsics.checkNotNullExpressionValue(price, "view?.findViewById(R.id.tv_price_cart)");
        this.priceText = price;
        ImageView image = view.findViewById(R.id.iv_item_cart);
        Intrinsics.checkNotNullExpressionValue(image, "view?.findViewById(R.id.iv_item_cart)");
        this.itemImage = image;
        ImageView delete = view.findViewById(R.id.iv_delete_cartitem);
        Intrinsics.checkNotNullExpressionValue(delete, "view?.findViewById(R.id.iv_delete_cartitem)");
        this.deleteIcon = delete;
        ImageView fav = view.findViewById(R.id.iv_fav_cart_item);
        Intrinsics.checkNotNullExpressionValue(fav, "view?.findViewById(R.id.iv_fav_cart_item)");
        this.favIcon = fav;
        ImageView increase = view.findViewById(R.id.iv_cart_detail_increase_item);
        // The shortened message only labels the error and has no effect on the lookup.
        Intrinsics.checkNotNullExpressionValue(increase, "view?.findViewById(R.id.\u2026art_detail_increase_item)");
        this.increaseIcon = increase;
        ImageView decrease = view.findViewById(R.id.iv_cart_detail_decrease_item);
        Intrinsics.checkNotNullExpressionValue(decrease, "view?.findViewById(R.id.\u2026art_detail_decrease_item)");
        this.decreaseIcon = decrease;
        TextView count = view.findViewById(R.id.tv_cartitem_cartcount);
        Intrinsics.checkNotNullExpressionValue(count, "view?.findViewById(R.id.tv_cartitem_cartcount)");
        this.countText = count;
        // The divider container is only checked for presence and is not kept in a field, so the
        // row layout must still contain it or construction throws.
        Intrinsics.checkNotNullExpressionValue((LinearLayout) view.findViewById(R.id.container_divider_cartitem),
                "view?.findViewById(R.id.\u2026ntainer_divider_cartitem)");
    }

    /**
     * Returns the item at position; a null list throws, and a position outside 0 to size minus 1
     * throws IndexOutOfBoundsException from List.get. For example, with three items position 2
     * gives the last item and 3 throws.
     */
    public static final CartItem getCartItem(int position, List<CartItem> cartModel) {
        Intrinsics.checkNotNullParameter(cartModel, "cartModel");
        return cartModel.get(position);
    }
}
