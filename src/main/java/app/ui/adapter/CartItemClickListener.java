/*
 * Handles a click on a cart row by fetching the row's item through CartViewHolder.getCartItem and
 * passing its product id, variant id and variant flag to the CartViewModel's updateItem, with 0 as
 * the second argument.
 */
package app.ui.adapter;

import android.view.View;

import com.normerix.gyapu.model.cart.CartItem;
import com.normerix.gyapu.model.cart.ProductId;

import app.viewmodel.CartViewModel;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CartItemClickListener implements View.OnClickListener {
    public final int position;
    public final List items;
    public final CartViewModel listener;

    public CartItemClickListener(int position, List items, CartViewModel listener) {
        this.position = position;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        CartItem item = CartViewHolder.getCartItem(this.position, this.items);
        CartViewModel cartActionListener = this.listener;
        if (cartActionListener != null) {
            ProductId productId;
            // A missing item or product id leaves id null, and the check below then throws instead
            // of calling updateItem; a null listener skips all of this.
            String id = item != null && (productId = item.getProductId()) != null ? productId.getId() : null;
            Intrinsics.checkNotNull(id);
            cartActionListener.updateItem(id, 0, item != null ? item.getVariantId() : null, item != null ? item.isVariant() : null);
        }
    }
}
