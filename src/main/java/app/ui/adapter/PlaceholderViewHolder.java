package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

public final class PlaceholderViewHolder
extends RecyclerView.ViewHolder {
    /**
     * Protected, so only subclasses or this package can construct it. No item view is passed.
     */
    protected PlaceholderViewHolder() {
        super(null);
    }
}
