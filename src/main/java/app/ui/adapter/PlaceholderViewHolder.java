package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normerix.gyapu.R;

public final class PlaceholderViewHolder
extends RecyclerView.ViewHolder {
    public final TextView descriptionText;

    /**
     * The row of a static content entry, from layout_static_content, whose text view shows the
     * entry's description.
     */
    public PlaceholderViewHolder(View itemView) {
        super(itemView);
        descriptionText = itemView.findViewById(R.id.tv_static_content);
    }
}
