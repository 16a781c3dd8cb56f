/*
 * Shows a list of categories as tappable text rows in a RecyclerView. The constructor stores the
 * list and an optional click listener. getItemCount sizes the adapter from that list, and
 * onCreateViewHolder inflates a row layout holding one TextView. onBindViewHolder fills that text
 * from the category at the position and wires a tap to pass the category's id to the listener.
 * Both public fields are read on every bind or tap, so replacing them takes effect the next time
 * rows are rebound or tapped.
 */
package app.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normerix.gyapu.R;
import com.normerix.gyapu.model.productsearch.Category;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read on each count and bind; the constructor rejects a null list.
     */
    public List<? extends Category> categories;
    /**
     * May be null, in which case taps do nothing; it is read when the tap happens, not at bind
     * time, so swapping it also affects rows already on screen.
     */
    public CategoryClickListener listener;

    @Override
    public int getItemCount() {
        List<? extends Category> list = this.categories;
        return list != null ? list.size() : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // A mutable holder so that the anonymous click listener below can read the category
        // fetched for this position.
        final kotlin.jvm.internal.Ref.ObjectRef categoryRef = new kotlin.jvm.internal.Ref.ObjectRef();
        List<? extends Category> list = this.categories;
        categoryRef.element = list != null ? list.get(position) : null;
        String label = null;
        // Prefers the name and falls back to the title only when the name is null, so an empty
        // name is still used: a name of "" with a title "Shoes" gives an empty label.
        String name = ((Category) categoryRef.element) != null ? ((Category) categoryRef.element).getName() : null;
        if (name == null) {
            Category category = (Category) categoryRef.element;
            if (category != null) {
                label = category.getTitle();
            }
        } else {
            label = name;
        }
        // The label is parsed as HTML. A null label becomes empty text. API 24 and up use the
        // flags overload because the one-argument form is deprecated there.
        Spanned text = label == null ? new SpannableString("") : Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(label, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(label);
        // Only CategoryViewHolder rows are filled; onCreateViewHolder creates no other holder
        // type.
        if (holder instanceof CategoryViewHolder) {
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
            TextView categoryTitle = categoryViewHolder.categoryTitle;
            if (categoryTitle != null) {
                categoryTitle.setText(text);
            }
            // The click listener is replaced on every bind, so a recycled row reports the category
            // it shows now, not the one it showed before.
            TextView clickableTitle = categoryViewHolder.categoryTitle;
            if (clickableTitle != null) {
                clickableTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        CategoryClickListener clickListener = CategoryAdapter.this.listener;
                        if (clickListener != null) {
                            Category category = (Category) categoryRef.element;
                            String id = category != null ? category.getId() : null;
                            // Throws if the category or its id is null, so the listener only ever
                            // receives a non-null id.
                            Intrinsics.checkNotNullExpressionValue(id, "categoryItem?.id");
                            clickListener.onCategoryClick(id);
                        }
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_tv_categories, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new CategoryViewHolder(view);
    }

    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once when the holder is built; it is null if the layout lacks that id, which
         * is why bind checks it before use.
         */
        public TextView categoryTitle = this.itemView.findViewById(R.id.tv_item_filter_categoryitem);

        public CategoryViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }

    /**
     * Context and list must be non-null or a Kotlin null check throws; the click listener may be
     * null.
     */
    public CategoryAdapter(Context context, List<? extends Category> list, CategoryClickListener categoryClickListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(list, "categories");
        this.categories = list;
        this.listener = categoryClickListener;
    }
}
