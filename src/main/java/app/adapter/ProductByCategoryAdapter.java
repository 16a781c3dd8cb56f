/*
 * Shows the products of a category as grid or list rows, followed by a loading footer. The item
 * count is the number of products plus one footer slot when at least one product exists. Each
 * position's view type follows from that count and the current view mode. Creation inflates the
 * grid layout, the list layout or the footer loader, and binding passes product rows to the
 * product binder and the footer to the load-more check with the model and listener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.ItemListener;
import app.ui.adapter.EmptyViewHolder;
import app.ui.adapter.LoaderViewHolder;
import app.ui.adapter.ProductViewHolder;
import app.util.ViewMode;

import com.normerix.gyapu.R;
import com.normerix.gyapu.model.homeheader.Product_;
import com.normerix.gyapu.model.productbycategorymodel.ProductDetailByCategoryModel;

import java.util.ArrayList;
import java.util.Objects;

public final class ProductByCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ProductDetailByCategoryModel productModel;
    /**
     * Type ids 1, 2 and 13223 only need to be distinct, since onCreateViewHolder matches them one
     * by one.
     */
    public int listViewType;
    public int gridViewType;
    public int footerViewType;
    /**
     * Read on each getItemViewType call, so switching between grid and list changes the types of
     * rows bound afterwards.
     */
    public ViewMode viewMode;
    public ItemListener listener;
    @Override
    public int getItemCount() {
        ProductDetailByCategoryModel model = this.productModel;
        ArrayList<Product_> data = model == null ? null : model.getData();
        int size = data == null ? 0 : data.size();
        // One extra item for the footer loader
        return size != 0? size + 1 : size;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer; with 11 items, position 10 is the footer and
        // positions 0 to 9 are products.
        return position + 1 == getItemCount()?
                footerViewType : (viewMode == ViewMode.grid? gridViewType : listViewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProductViewHolder)
            // null is the default of the last argument
            ProductViewHolder.ProductBinder.bind(context,
                    ((ProductViewHolder)holder), productModel, position, null);
        else if (holder instanceof EmptyViewHolder);
        else if (holder instanceof LoaderViewHolder) {
            // The load-more check needs a model; a null one throws a NullPointerException here.
            ProductDetailByCategoryModel productModel =  this.productModel;
            Objects.requireNonNull(productModel);
            LoaderViewHolder.checkLoadMore(((LoaderViewHolder)holder),  productModel, listener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == gridViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_productbycategory, parent, false);
            return new ProductViewHolder(view);
        } else if (viewType == listViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_product_r, parent, false);
            return new ProductViewHolder(view);
        } else if (viewType == footerViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_footer_loader, parent, false);
            return new LoaderViewHolder(view);
        } else {
            // Unknown types fall back to the grid product layout.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_productbycategory, parent, false);
            return new ProductViewHolder(view);
        }
    }

    public ProductByCategoryAdapter(Context context, ProductDetailByCategoryModel productModel,
            ItemListener listener) {
        super();
        this.context = context;
        this.productModel = productModel;
        this.listener = listener;
        this.listViewType = 1;
        this.gridViewType = 2;
        this.footerViewType = 13223;
        this.viewMode = ViewMode.grid;
    }
}
