/*
 * Lays out a product search result as product rows followed by one footer row that shows a loader
 * and runs the load-more check. getItemCount adds a footer slot when there is at least one
 * product. getItemViewType gives the last slot the footer type and every other slot the grid or
 * list row type. onCreateViewHolder inflates the matching layout, and onBindViewHolder hands
 * product rows to the shared product binder and the footer to the load-more check. setViewType
 * changes the row type for every product at once and forces a full rebind.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.normerix.gyapu.R;
import com.normerix.gyapu.model.homeheader.Product_;
import com.normerix.gyapu.model.productsearch.Data;
import com.normerix.gyapu.model.productsearch.ProductSearchModel;

import app.ui.adapter.EmptyViewHolder;
import app.ui.adapter.LoaderViewHolder;
import app.ui.adapter.ProductViewHolder;
import app.listener.ItemListener;
import app.util.ViewMode;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ProductSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * View type codes; they only need to differ from each other, since onCreateViewHolder compares
     * the incoming viewType against them.
     */
    public int footerViewType = 1231;
    public ItemListener listener;
    public ProductSearchModel productSearchModel;
    public int productViewType = 1;
    public int productListViewType = 11;
    /**
     * Chooses between productViewType and productListViewType for every non-footer row; starts as
     * grid.
     */
    public ViewMode viewMode = ViewMode.grid;

    @Override
    public int getItemCount() {
        List<Product_> products;
        Data data;
        int count = 0;
        ProductSearchModel productSearchModel = this.productSearchModel;
        // Counts products only when the model, its data and its product list are all present;
        // otherwise the count stays 0.
        if (!(productSearchModel == null || productSearchModel == null || (data = productSearchModel.getData()) == null || (products = data.getProducts()) == null)) {
            count = products.size();
        }
        // Adds one slot for the footer loader, but none when there are no products, so an empty
        // result shows no rows at all. Example: 10 products give 11 items.
        return count > 0 ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer: with 10 products, position 10 gives 10 + 1 ==
        // 11, which matches the count.
        if (position + 1 == getItemCount()) {
            return this.footerViewType;
        }
        return this.viewMode == ViewMode.grid ? this.productViewType : this.productListViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof ProductViewHolder) {
            // The binder gets the whole model and the raw position; because the footer comes last,
            // positions 0 to size - 1 map straight onto products.
            ProductViewHolder.ProductBinder.bind(this.context, (ProductViewHolder) holder, this.productSearchModel, position, null);
        } else if (holder instanceof LoaderViewHolder) {
            LoaderViewHolder loaderViewHolder = (LoaderViewHolder) holder;
            ProductSearchModel productSearchModel = this.productSearchModel;
            // Throws if the model field has been set to null; the footer only exists when products
            // do.
            Intrinsics.checkNotNull(productSearchModel);
            ItemListener itemListener = this.listener;
            LoaderViewHolder.checkLoadMore(loaderViewHolder, productSearchModel, itemListener);
        } else if (!(holder instanceof EmptyViewHolder)) {
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        if (viewType == this.productViewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_productbycategory, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(view, "layout");
            // Grid and list layouts both produce a ProductViewHolder, so the same binder serves
            // either layout.
            return new ProductViewHolder(view);
        } else if (viewType == this.productListViewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_product_r, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(view, "layout");
            return new ProductViewHolder(view);
        } else if (viewType == this.footerViewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_footer_loader, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(view, "layout");
            return new LoaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_empty_container, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(view, "layout");
            return new EmptyViewHolder(view);
        }
    }

    /**
     * Switches every product row to the grid or list layout and redraws them.
     */
    public final void setViewType(ViewMode type) {
        this.viewMode = type;
        // A full refresh is needed because the view type of every product row changes, so
        // RecyclerView must create holders with the other layout.
        notifyDataSetChanged();
    }

    /**
     * All three arguments must be non-null or a Kotlin null check throws.
     */
    public ProductSearchAdapter(Context context, ProductSearchModel productSearchModel, ItemListener itemListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(productSearchModel, "productSearchModel");
        Intrinsics.checkNotNullParameter(itemListener, "listener");
        this.context = context;
        this.productSearchModel = productSearchModel;
        this.listener = itemListener;
    }
}
