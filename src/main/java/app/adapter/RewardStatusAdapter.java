/*
 * Shows reward summary counts, one row per element of a mixed list whose elements may be Type or
 * Status objects. Every row uses the same layout and holder. Binding takes the title and count
 * from whichever of the two classes the element is.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normerix.gyapu.R;
import com.normerix.gyapu.model.rewardstatus.Id;
import com.normerix.gyapu.model.rewardstatus.Id_;
import com.normerix.gyapu.model.rewardstatus.Status;
import com.normerix.gyapu.model.rewardstatus.Type;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RewardStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Elements of any other class are shown with an empty title and a count of 0.
     */
    public List<? extends Object> items;

    /**
     * The context is only checked. The list reference is stored as given, so changes made to it
     * later appear once the adapter is notified.
     */
    public RewardStatusAdapter(Context context, List<? extends Object> rewardStatus) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(rewardStatus, "rewardstatus");
        this.items = rewardStatus;
    }

    @Override
    public int getItemCount() {
        List<? extends Object> list = this.items;
        return list != null ? list.size() : null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_reward_stat_alt, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new RewardStatusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof RewardStatusViewHolder) {
            Object item = this.items != null ? this.items.get(position) : null;

            // Defaults used when the element matches neither class or when a field is null.
            int count = 0;
            String title = "";

            // A Type takes its title from its Id_ object, and a Status takes its text from its Id
            // object; a null count becomes 0. Example: a Status with count 7 and status text X
            // shows X and "7".
            if (item instanceof Type) {
                Type type = (Type) item;
                count = type.getCount() != null ? type.getCount() : 0;
                Id_ idObj = type.getId();
                String idTitle = idObj != null ? idObj.getTitle() : null;
                if (idTitle != null) {
                    title = idTitle;
                }
            } else if (item instanceof Status) {
                Status status = (Status) item;
                count = status.getCount() != null ? status.getCount() : 0;
                Id statusId = status.getId();
                String statusText = statusId != null ? statusId.getStatus() : null;
                if (statusText != null) {
                    title = statusText;
                }
            }

            RewardStatusViewHolder viewHolder = (RewardStatusViewHolder) holder;

            TextView tvTitle = viewHolder.titleText;
            if (tvTitle != null) {
                tvTitle.setText(title);
            }

            TextView tvCount = viewHolder.countText;
            if (tvCount != null) {
                // The count is converted to text because passing an int to setText would treat it
                // as a string resource id.
                tvCount.setText(String.valueOf(count));
            }
        }
    }

    public final class RewardStatusViewHolder extends RecyclerView.ViewHolder {
        public TextView countText;
        public TextView titleText;

        /**
         * Views are looked up once per inflated row. A missing id leaves its field null, and
         * binding then skips that view.
         */
        public RewardStatusViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            this.countText = view.findViewById(R.id.tv_rewardstatus_count);
            this.titleText = view.findViewById(R.id.tv_rewardstatus_title);
        }
    }
}
