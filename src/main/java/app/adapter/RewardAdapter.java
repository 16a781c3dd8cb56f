/*
 * Shows a paged list of reward entries, each with its date, title, G-Cash value and status,
 * followed by one loading footer row. The row count is the model's data size plus one for the
 * footer. The last position maps to view type 0, which onCreateViewHolder turns into a
 * LoaderViewHolder. Binding the footer passes the model and listener to
 * LoaderViewHolder.checkLoadMore. Binding a reward row reads the Datum at that position and
 * formats its date through ImageUrls.ImageUrlBuilder.formatDate.
 */
package app.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normerix.gyapu.R;
import com.normerix.gyapu.model.reward.Datum;
import com.normerix.gyapu.model.reward.RewardModel;

import app.ui.adapter.LoaderViewHolder;
import app.listener.ItemListener;
import app.util.ImageUrls;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RewardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read on every count and bind; a null model or a null data list yields no rows.
     */
    public RewardModel rewardModel;
    public ItemListener listener;
    /**
     * Set to 1 in the constructor, while the footer uses 0; onCreateViewHolder inflates the footer
     * for any type other than this.
     */
    public int itemViewType;

    public RewardAdapter(Context context, RewardModel rewardModel, ItemListener listener) {
        // The context is checked but not kept.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(rewardModel, "rewardModel");
        this.rewardModel = rewardModel;
        this.listener = listener;
        this.itemViewType = 1;
    }

    @Override
    public int getItemCount() {
        List<Datum> data;
        RewardModel model = this.rewardModel;
        Integer size = (model == null || (data = model.getData()) == null) ? null : Integer.valueOf(data.size());
        // Example: 4 rewards give 5 rows, while no rewards give 0 rows and no footer.
        int count = size != null ? size.intValue() : 0;
        // One extra row for the loading footer
        return count == 0 ? count : count + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 5 rows: position 4 gives 4 + 1 == 5, so it gets type 0 and the footer;
        // positions 0 to 3 are rewards.
        return position + 1 == getItemCount() ? 0 : this.itemViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        if (viewType == this.itemViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_rewarddata, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new RewardViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_footer_loader, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new LoaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        // The footer is tested first and returns at once, so reward rows never reach
        // checkLoadMore.
        if (holder instanceof LoaderViewHolder) {
            LoaderViewHolder.checkLoadMore((LoaderViewHolder) holder, this.rewardModel, this.listener);
            return;
        }

        if (holder instanceof RewardViewHolder) {
            RewardModel model = this.rewardModel;
            List<Datum> data = model != null ? model.getData() : null;
            // Reward positions are all below the data size, so get(position) stays in range.
            Datum datum = data != null ? data.get(position) : null;

            ImageUrls.ImageUrlBuilder builder = ImageUrls.builder;
            String addedAt = datum != null ? datum.getAddedAt() : null;
            // An empty date string is passed instead of null.
            if (addedAt == null) addedAt = "";

            String formattedDate = ImageUrls.ImageUrlBuilder.formatDate(builder, addedAt, null, "dd,MMM yyyy", true, 2);

            // The bold label comes from the b tag, and the text is parsed as HTML when it is set
            // below.
            String dateText = "<b>Date:</b> " + formattedDate;

            RewardViewHolder viewHolder = (RewardViewHolder) holder;

            TextView tvDate = viewHolder.dateText;
            if (tvDate != null) {
                // The flags overload of Html.fromHtml exists from API 24. FROM_HTML_MODE_LEGACY keeps the
                // legacy parsing that the one-argument form gives on older levels.
                tvDate.setText(dateText == null ? new SpannableString("")
                        : Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(dateText, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(dateText));
            }

            TextView tvType = viewHolder.typeText;
            if (tvType != null) {
                tvType.setText(datum != null ? datum.getTitle() : null);
            }

            // A missing datum or value is concatenated as the text null.
            String gcashText = "<b>G-Cash:</b> " + (datum != null ? datum.getValue() : null);
            TextView tvGcash = viewHolder.gcashText;
            if (tvGcash != null) {
                tvGcash.setText(gcashText == null ? new SpannableString("")
                        : Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(gcashText, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(gcashText));
            }

            TextView tvStatus = viewHolder.statusText;
            if (tvStatus != null) {
                // Every text view is set on every bind, null values included, so a recycled row
                // does not keep an older reward's text.
                tvStatus.setText(datum != null ? datum.getStatus() : null);
            }
        }
    }

    /**
     * Any id missing from the layout leaves its field null, and binding then skips that view.
     */
    public final class RewardViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText;
        public TextView gcashText;
        public TextView typeText;
        public TextView statusText;

        public RewardViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            this.dateText = view.findViewById(R.id.tv_rewarditem_date);
            this.gcashText = view.findViewById(R.id.tv_rewarditem_gcash);
            this.typeText = view.findViewById(R.id.tv_rewarditem_type);
            this.statusText = view.findViewById(R.id.tv_rewarditem_status);
        }
    }
}
