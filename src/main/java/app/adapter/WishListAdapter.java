/*
 * Lists wishlist entries in a RecyclerView using the shared product row layout. The item count
 * comes from the model's data list. Binding is delegated to ProductViewHolder.BINDER, which
 * receives the whole model, the position and the listener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.ProductViewHolder;
import com.normerix.gyapu.R;
import com.normerix.gyapu.model.wishlist.Datum;
import com.normerix.gyapu.model.wishlist.WishlistModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;
import java.util.Objects;

public final class WishListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;

    public WishlistModel wishlistModel;
    /**
     * May be null. It is passed on to the binder unchanged.
     */
    public WishListItemListener listener;

    @Override
    public final int getItemCount() {
        List<Datum> items = wishlistModel!=null ? wishlistModel.getData() : null;
        // A model without data shows no rows.
        return wishlistModel!=null && items!=null ? items.size() : 0; }

    public WishListAdapter(@NotNull Context context, @NotNull WishlistModel wishlistModel, @Nullable WishListItemListener listener) {
        super();
        this.context = context;
        this.wishlistModel = wishlistModel;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {

        // requireNonNull throws if the context or model field was cleared after construction. The
        // cast assumes the holder came from onCreateViewHolder.
        ProductViewHolder.BINDER.bind(Objects.requireNonNull(this.context),
                (ProductViewHolder)holder, Objects.requireNonNull(this.wishlistModel),
                position, this.listener);
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context rather than the parent's.
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_product_r, parent, false);

        Object binder = ProductViewHolder.BINDER;

        return new ProductViewHolder(view);

    }

}
