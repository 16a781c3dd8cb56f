/*
 * Shows a user's saved billing and shipping addresses in a RecyclerView, followed by one loading
 * footer row. The item count is the model's data size plus one, getItemViewType marks the last
 * position as the footer, and onCreateViewHolder picks the address layout or a LoaderViewHolder
 * from that type. Each address row builds an HTML summary from its Datum fields and attaches
 * ActionClickListener instances that report delete, edit and row clicks to the shared
 * ItemListener. Binding the footer hands the model and listener to LoaderViewHolder.checkLoadMore.
 */
package app.adapter;

import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normerix.gyapu.R;
import com.normerix.gyapu.model.billing.Area;
import com.normerix.gyapu.model.billing.City;
import com.normerix.gyapu.model.billing.Datum;
import com.normerix.gyapu.model.billing.District;
import com.normerix.gyapu.model.billing.UserBillingModel;

import app.ui.adapter.LoaderViewHolder;
import app.listener.ItemListener;
import app.util.ImageUrls;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BillingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Backs the rows through getData() and is read on every count and bind. ActionClickListener
     * also passes this same object to the listener on each click.
     */
    public UserBillingModel billingModel;
    /**
     * May be null; then row clicks notify no one and the footer gets a null listener.
     */
    public ItemListener listener;
    /**
     * View-type codes compared by getItemViewType and onCreateViewHolder; any type other than
     * itemViewType inflates the footer.
     */
    public final int itemViewType = 1;
    public final int footerViewType = 2;

    public BillingAdapter(Context context, UserBillingModel model, ItemListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(model, "model");
        this.context = context;
        this.billingModel = model;
        this.listener = listener;

        // Reads the saved auth token; the value is not used
        try {
            // Any exception from this preference read, including the NullPointerException for a
            // null context, is swallowed so construction still succeeds.
            Intrinsics.checkNotNull(this.context);
            String key = "auth";
            String defaultValue = "";
            PreferenceManager.getDefaultSharedPreferences(this.context).getString(key, defaultValue);
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    public int getItemCount() {
        List<Datum> data;
        UserBillingModel model = this.billingModel;
        // A null model or a null data list both count as zero rows.
        Integer size = (model == null || (data = model.getData()) == null) ? null : Integer.valueOf(data.size());
        // Example: with no data the list is empty and shows no footer either; with 5 addresses it
        // reports 6 rows, positions 0 to 4 being addresses and 5 the footer.
        int count = size != null ? size.intValue() : 0;
        // One extra row for the loading footer
        return count == 0 ? count : count + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer. With 6 rows, position 5 gives 5 + 1 == 6 and so
        // footerViewType.
        return position + 1 == getItemCount() ? this.footerViewType : this.itemViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        if (viewType == this.itemViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_billingshipping, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new BillingViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_footer_loader, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new LoaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        if (holder instanceof BillingViewHolder) {
            // Only address positions reach this branch, so position is a valid index into data
            // whenever data is non-null.
            List<Datum> data = null;
            if (this.billingModel != null) {
                UserBillingModel model = this.billingModel;
                data = model != null ? model.getData() : null;
            }

            Datum item = data != null ? data.get(position) : null;

            // Missing strings default to empty, so the HTML built below never contains the text
            // null for these fields.
            String mobileNo = "";
            String fullName = "";
            String type = "";
            Boolean isDefault = null;
            if (item != null) {
                String itemMobileNo = item.getMobileNo();
                mobileNo = itemMobileNo != null ? itemMobileNo : "";
                String itemFullName = item.getFullName();
                fullName = itemFullName != null ? itemFullName : "";
                String itemType = item.getType();
                type = itemType != null ? itemType : "";
                isDefault = item.getIsDefault();
            }

            ImageUrls.ImageUrlBuilder builder = ImageUrls.builder;
            String updatedAt = item != null ? item.getUpdatedAt() : null;
            if (updatedAt == null) updatedAt = "";
            builder.formatDate(builder, updatedAt, "dd, MMM yyyy, hh:mm", null, true, 4);

            String districtName = "";
            if (item != null) {
                District district = item.getDistrict();
                String name = district != null ? district.getName() : null;
                districtName = name != null ? name : "";
            }

            String cityName = "";
            if (item != null) {
                City city = item.getCity();
                String name = city != null ? city.getName() : null;
                cityName = name != null ? name : "";
            }

            String areaName = "";
            if (item != null) {
                Area area = item.getArea();
                String name = area != null ? area.getName() : null;
                areaName = name != null ? name : "";
            }

            String address = "";
            if (item != null) {
                String itemAddress = item.getAddress();
                address = itemAddress != null ? itemAddress : "";
            }

            // Example: address X, area A, city C and district D give "X, A, C, D". An empty
            // address drops only its own comma, giving " A, C, D" with a leading space.
            boolean addressHasText = address.length() > 0;
            String addressLine = (addressHasText ? (address + ",") : "") + " " + areaName + ", " + cityName + ", " + districtName;

            // Bold name, then mobile number, address line and type, each on its own line through
            // the br tags.
            String detailsHtml = "<b>" + fullName + "</b><br>" + mobileNo + " <br>" + addressLine + " <br>" + "Type: " + type;

            BillingViewHolder viewHolder = (BillingViewHolder) holder;

            TextView tvDetails = viewHolder.detailsText;
            if (tvDetails != null) {
                tvDetails.setText(detailsHtml == null ? new SpannableString("")
                        : Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(detailsHtml, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(detailsHtml));
            }

            // A null isDefault is treated as not default.
            boolean isDefaultBool = isDefault != null ? isDefault.booleanValue() : false;
            // Both branches set the visibility because holders are recycled. Without the else, a
            // row bound after a default address could keep showing the Default label.
            if (isDefaultBool) {
                TextView tvShipping = viewHolder.shippingText;
                if (tvShipping != null) tvShipping.setVisibility(View.VISIBLE);
                TextView shippingLabel = viewHolder.shippingText;
                if (shippingLabel != null) shippingLabel.setText("Default");
            } else {
                TextView tvShipping = viewHolder.shippingText;
                if (tvShipping != null) tvShipping.setVisibility(View.GONE);
            }

            ImageView deleteBtn = viewHolder.deleteButton;
            if (deleteBtn != null) {
                // New listeners are made on every bind and carry the bind-time position. All three
                // report the same model, position and view to the listener, so it can tell delete,
                // edit and row clicks apart only by the view it receives.
                deleteBtn.setOnClickListener(new ActionClickListener(0, position, this));
            }

            ImageView editBtn = viewHolder.editButton;
            if (editBtn != null) {
                editBtn.setOnClickListener(new ActionClickListener(1, position, this));
            }

            LinearLayout container = viewHolder.container;
            if (container != null) {
                container.setOnClickListener(new ActionClickListener(2, position, this));
            }
        } else if (holder instanceof LoaderViewHolder) {
            // Binding the footer hands the current model and listener to
            // LoaderViewHolder.checkLoadMore.
            LoaderViewHolder.checkLoadMore((LoaderViewHolder) holder, this.billingModel, this.listener);
        }
    }

    /**
     * Holds the row's views, looked up once per inflated view. Any id missing from the layout
     * leaves its field null, and onBindViewHolder then skips that view.
     */
    public final class BillingViewHolder extends RecyclerView.ViewHolder {
        public TextView detailsText;
        public TextView shippingText;
        public ImageView deleteButton;
        public ImageView editButton;
        public LinearLayout container;

        public BillingViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            this.detailsText = view.findViewById(R.id.tv_billingitem_details);
            this.shippingText = view.findViewById(R.id.tv_billingitem_shipping);
            this.deleteButton = view.findViewById(R.id.iv_billingitem_delete);
            this.editButton = view.findViewById(R.id.iv_billingitem_edit);
            this.container = view.findViewById(R.id.container_billing_shipping);
        }
    }
}
