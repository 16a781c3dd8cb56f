/*
 * Lists the cart items of an order detail model as rows in a RecyclerView. The item count is the
 * size of the model's cart item list, and zero when the model, its data or the list is missing.
 * Holders are created by view type: product rows, a footer loader, and voucher rows for any other
 * type. Binding hands product rows to the shared product binder with the model and position, while
 * loader rows run the load-more check with the model and listener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.ItemListener;
import app.ui.adapter.LoaderViewHolder;
import app.ui.adapter.ProductViewHolder;
import app.ui.adapter.VoucherViewHolder;
import app.viewmodel.CartViewModel;

import com.normerix.gyapu.R;
import com.normerix.gyapu.model.orderdetail.CartItem;
import com.normerix.gyapu.model.orderdetail.Data;
import com.normerix.gyapu.model.orderdetail.OrderDetailModel;

import java.util.List;
import java.util.Objects;

public final class CartAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public OrderDetailModel orderDetail;
    /**
     * View type ids are compared in onCreateViewHolder, so they only need to differ from each
     * other and from voucher types.
     */
    public int cartItemViewType;
    public int footerViewType;
    public ItemListener listener;
    @Override
    public int getItemCount() {
        OrderDetailModel orderDetail = this.orderDetail;
        if (orderDetail != null) {
            Data data = orderDetail.getData();
            if (data != null) {
                List<CartItem> cartItems = data.getCartItems();
                if (cartItems != null)
                    return cartItems.size();
            }
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the cart item type, so onCreateViewHolder builds a product row
        // for each position in this adapter.
        return this.cartItemViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProductViewHolder)
            ProductViewHolder.BINDER.bind(context, (ProductViewHolder) holder, orderDetail, position, null);
        else if (holder instanceof LoaderViewHolder) {
            OrderDetailModel orderDetail = this.orderDetail;
            // The load-more check needs a model; a null model throws a NullPointerException here
            // instead of binding.
            Objects.requireNonNull(orderDetail);
            LoaderViewHolder.checkLoadMore((LoaderViewHolder) holder, orderDetail, listener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == this.cartItemViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_product_r, parent, false);
            return new ProductViewHolder(view);
        } else if (viewType == this.footerViewType) {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_footer_loader, parent, false);
            return new LoaderViewHolder(layout);
        } else {
            // Any view type other than the two fields above falls through to a voucher row.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_voucher_code, parent, false);
            return new VoucherViewHolder(view);
        }
    }

    public CartAdapter2(Context context, OrderDetailModel cartItems, CartViewModel cartActionListener,
            boolean isSeller, ItemListener listener) {
        super();
        this.context = context;
        this.orderDetail = cartItems;
        this.listener = null;
        // With 1111 and 23, a type of 1111 gives a product row, 23 a loader, and any other value a
        // voucher.
        this.cartItemViewType = 1111;
        this.footerViewType = 23;
    }
}
