/*
 * Shows the order items of one status as rows, with a loading footer after them. getItemCount adds
 * the footer row only when there is data, and getItemViewType gives the last position type 0.
 * onCreateViewHolder and onBindViewHolder then branch on that type to build and fill either an
 * OrderViewHolder or a LoaderViewHolder. The status given to the constructor decides which row
 * button is shown, and every click goes to the one ItemListener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.normerix.gyapu.R;
import com.normerix.gyapu.model.orderlist.Datum;
import com.normerix.gyapu.model.orderlist.OrderListModel;

import java.text.DecimalFormat;
import java.util.List;

import app.listener.ItemListener;
import app.ui.adapter.LoaderViewHolder;
import app.util.ImageUrls;
import app.util.OrderStatus;

/**
 * The order items of one tab, followed by one loading footer row, which binds through
 * LoaderViewHolder.checkLoadMore. A row tap passes the whole model and the row's position; the
 * review button (completed items) and the cancel button (active items) pass the item.
 */
public final class OrdersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public OrderListModel orders;
    public ItemListener listener;
    /**
     * Compared with Order_Completed and Order_Active in onBindViewHolder; any other status hides
     * both row buttons.
     */
    public OrderStatus status;
    /**
     * View type of order rows. It must differ from 0, the footer's type, or the footer position
     * would be built as an order row and bound past the end of the data.
     */
    public int itemViewType;

    public OrdersAdapter(Context context, OrderListModel orders, ItemListener listener, OrderStatus status) {
        this.context = context;
        this.orders = orders;
        this.listener = listener;
        this.status = status;
        this.itemViewType = 1;
    }

    @Override
    public int getItemCount() {
        List<Datum> data = orders != null ? orders.getData() : null;
        // With 5 items this returns 6, the sixth row being the footer; with no items it returns 0,
        // so an empty tab shows no footer either.
        int count = data != null ? data.size() : 0;
        // One extra row for the loading footer
        return count == 0 ? count : count + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer: with 6 rows, position 5 gives 5 + 1 == 6 and type 0,
        // while positions 0 to 4 get itemViewType.
        return position + 1 == getItemCount() ? 0 : itemViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == itemViewType) {
            return new OrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_order, parent, false));
        }
        return new LoaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_footer_loader, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoaderViewHolder) {
            // The footer passes the whole model and the listener to checkLoadMore and returns
            // before any order-row field is touched.
            LoaderViewHolder.checkLoadMore((LoaderViewHolder) holder, orders, listener);
            return;
        }
        OrderViewHolder row = (OrderViewHolder) holder;
        // The footer is the only position past the data, and it returned above, so position is
        // always a valid data index here.
        Datum item = orders.getData().get(position);
        row.name.setText(item.getProductName());
        // A missing sales price prints as 0.00; for example, 1234.5 prints as 1,234.50.
        DecimalFormat price = new DecimalFormat("###,###,##0.00");
        row.detail.setText("Order #" + item.getOrderId() + "  Qty " + item.getQuantity() + "  Rs. "
                + price.format(item.getSalesPrice() != null ? item.getSalesPrice().doubleValue() : 0));
        row.status.setText(item.getStatus());
        // Without an image path a placeholder is loaded anyway, so a reused holder does not keep
        // the previous item's picture.
        String path = item.getProductImage() != null ? item.getProductImage().getPath() : null;
        if (path != null) {
            Glide.with(context).load(ImageUrls.ImageUrlBuilder.buildUrl(300, 300, path)).placeholder(R.drawable.ic_default_placeholder).into(row.image);
        } else {
            Glide.with(context).load(R.drawable.ic_placeholder).into(row.image);
        }
        // Both buttons get their visibility set on every bind, in both directions, because holders
        // are reused across rows.
        row.reviewButton.setVisibility(status == OrderStatus.Order_Completed ? View.VISIBLE : View.GONE);
        row.cancelButton.setVisibility(status == OrderStatus.Order_Active ? View.VISIBLE : View.GONE);
        // The row sends the OrderListModel, while either button sends the single Datum; the
        // clicked view tells the listener which button it was.
        row.container.setOnClickListener(v -> listener.onItemClick(orders, position, v));
        row.reviewButton.setOnClickListener(v -> listener.onItemClick(item, position, v));
        row.cancelButton.setOnClickListener(v -> listener.onItemClick(item, position, v));
    }

    /**
     * Holds the views of layout_item_order, which are looked up once when the holder is created.
     */
    public static final class OrderViewHolder extends RecyclerView.ViewHolder {
        public View container;
        public ImageView image;
        public TextView name;
        public TextView detail;
        public TextView status;
        public View reviewButton;
        public View cancelButton;

        public OrderViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.container_orderitem);
            image = view.findViewById(R.id.iv_orderitem_image);
            name = view.findViewById(R.id.tv_orderitem_name);
            detail = view.findViewById(R.id.tv_orderitem_detail);
            status = view.findViewById(R.id.tv_orderitem_status);
            reviewButton = view.findViewById(R.id.container_itemorder_review);
            cancelButton = view.findViewById(R.id.container_itemorder_cancel);
        }
    }
}
