/*
 * Shows a product's extra details as label and value rows, one row per object in a mixed list.
 * Binding tests the object's runtime type against six product detail classes and pairs a fixed
 * label with that object's name field; any other object gives an empty label and value. If
 * anything throws while binding, the row is hidden and given zero width instead of showing text.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.ProductAdditionViewHolder;

import com.normerix.gyapu.R;
import com.normerix.gyapu.model.productdetail.Brand;
import com.normerix.gyapu.model.productdetail.Category;
import com.normerix.gyapu.model.productdetail.Company;
import com.normerix.gyapu.model.productdetail.Manufacturer;
import com.normerix.gyapu.model.productdetail.ProductType;
import com.normerix.gyapu.model.productdetail.SellerId;
import com.normerix.gyapu.model.productdetail.Store;
import com.normerix.gyapu.model.productdetail.StoreId;

import java.util.List;

public final class ProductDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Holds objects of several types, so it stays untyped and binding tells them apart with
     * instanceof.
     */
    public List<?> values;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Context context = this.context;
        // The cast relies on onCreateViewHolder, which only builds this holder type.
        ProductAdditionViewHolder viewHolder = (ProductAdditionViewHolder) holder;
        List values = this.values;

        try {
            // Product tag details like categories and product type
            String title;
            String value;
            // A null list or an out-of-range position throws here and sends the row to the hiding
            // branch.
            Object data = values.get(position);
            if (data instanceof ProductType) {
                title = "Product Type";
                String productTypeName = ((ProductType) data).getProductTypeName();
                value = productTypeName;
                ((ProductType) data).getId();
            } else if (data instanceof Category) {
                title = "Category";
                String categoryName = ((Category) data).getTitle();
                value = categoryName;
                ((Category) data).getId();
            } else if (data instanceof SellerId) {
                // Sellers are labelled "Company" and shown by their company's name; a missing
                // company gives a null value.
                title = "Company";
                Company sellerCompany = ((SellerId) data).getCompany();
                String sellerCompanyCompanyName = sellerCompany != null ?
                        sellerCompany.getCompanyName() : null;
                value = sellerCompanyCompanyName;
                ((SellerId) data).getId();
            } else if (data instanceof Manufacturer) {
                title = "Manufacturer";
                String manufacturerTitle = ((Manufacturer) data).getTitle();
                value = manufacturerTitle;
                ((Manufacturer) data).getId();
            } else if (data instanceof Brand) {
                title = "Brand";
                String brandTitle= ((Brand) data).getTitle();
                value = brandTitle;
                ((Brand) data).getId();
            } else if (data instanceof StoreId) {
                Store storeItem = ((StoreId) data).getStore();
                String dataName = storeItem != null ? storeItem.getName() : null;
                // Only the store branch replaces a missing name with an empty string.
                if (dataName == null) dataName = "";
                String store = "Store";
                String tagItem = dataName;
                value = tagItem;
                title = store;
                ((StoreId) data).getId();
            } else {
                // Unrecognized objects still take up a row, shown with an empty label and value.
                value = "";
                title = value;
            }
            TextView tagText = viewHolder.tagText;
            if (tagText != null) tagText.setText(title);
            TextView valueText = viewHolder.valueText;
            if (valueText != null) valueText.setText(value);
        } catch (Exception e) {
            // The hidden row still counts in getItemCount; only its view is collapsed.
            LinearLayout container = viewHolder.container;
            if (container != null) container.setVisibility(View.GONE);
            LinearLayout view = viewHolder.container;
            // A width of 0 with wrap-content height makes the hidden row take no horizontal space.
            if (view != null) view.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

    }

    @Override
    public int getItemCount() {
        List<?> list = this.values;
        return list == null? 0 : list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_product_additional_detail, parent, false);
        return new ProductAdditionViewHolder(inflate);
    }

    public ProductDetailAdapter(Context context, List<?> values) {
        super();
        this.context = context;
        this.values = values;
    }
}
