/*
 * Fills a grid with the child menus of the first child in a categorized model, one cell per menu
 * entry showing its title and image. getItemCount and onBindViewHolder both walk data, then child
 * index 0, then its child menu list, so the grid size and the entry bound at each position come
 * from the same list. A tap on a cell is handled by a CategoryMenuClickListener built from the
 * model, the position, the context and the CategoryCallback given to the constructor.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.CategoryGridViewHolder;
import app.ui.adapter.CategoryMenuClickListener;
import app.util.ImageUrls;
import com.normerix.gyapu.R;
import com.normerix.gyapu.model.categorymodel.CategorizedModel;
import com.normerix.gyapu.model.categorymodel.Child;
import com.normerix.gyapu.model.categorymodel.ChildMenu;
import com.normerix.gyapu.model.categorymodel.Data;
import com.normerix.gyapu.model.homeheader.Image_;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.Objects;

public final class CategoryGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public CategorizedModel categoryModel;
    public Context context;

    public CategoryCallback listener;

    @Override
    public final int getItemCount() {
        try {
            // Any failure on this path, such as missing data or an empty child list, counts as
            // zero cells, so onBindViewHolder is never asked for positions the list cannot serve.
            return this.categoryModel != null ? this.categoryModel.getData().getChild().get(0).getChildMenu().size() : 0; } catch (Exception e ) {
            return 0;
        }
    }

    public CategoryGridAdapter(@NotNull Context context, @NotNull CategorizedModel categoryLists, @NotNull CategoryCallback itemClickListener) {
        super();
        this.context = context;
        this.categoryModel = categoryLists;
        this.listener = itemClickListener;
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_category_grid, parent, false);

        return new CategoryGridViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CategoryGridViewHolder) {
            CategoryGridViewHolder gridHolder = (CategoryGridViewHolder) holder;
            // The model is read without a null check. A null model gives a count of zero, so bind
            // is not reached for it.
            Data data = this.categoryModel.getData();
            String imagePath = null;
            List<Child> children;
            Child firstChild;
            List<ChildMenu> childMenu;
            ChildMenu menu;
            // children.get(0) assumes at least one child, which a non-zero item count already
            // required.
            if (data != null && (children = data.getChild()) != null && (firstChild = children.get(0)) != null
                    && (childMenu = firstChild.getChildMenu()) != null) {
                menu = childMenu.get(position);
            } else {
                menu = null;
            }
            String title = menu != null ? menu.getTitle() : null;
            if (menu != null) {
                Image_ image = menu.getImage();
                if (image != null) {
                    imagePath = image.getPath();
                }
            }
            TextView titleText = gridHolder.titleText;
            if (titleText != null) {
                titleText.setText(title);
            }
            LinearLayout itemContainer = gridHolder.container;
            if (itemContainer != null) {
                // A new listener is set on each bind, so a recycled cell reports the position it
                // now shows rather than the one it was created for.
                itemContainer.setOnClickListener(new CategoryMenuClickListener(this.categoryModel, position, this.context, this.listener));
            }
            try {
                // A missing image path is passed as an empty string.
                String url = ImageUrls.builder.buildUrl(300, 300, imagePath == null ? "" : imagePath);
                // an empty url falls back to the placeholder image
                Object model = url.length() == 0 ? Integer.valueOf(R.drawable.ic_placeholder) : url;
                RequestBuilder request = Glide.with(this.context).asBitmap();
                request = request.load(model);
                RequestBuilder placeholderRequest = (RequestBuilder) ((RequestBuilder) request.placeholder(R.drawable.ic_default_placeholder))
                        .error(R.drawable.ic_placeholder);
                placeholderRequest.into(Objects.requireNonNull(gridHolder.categoryImage));
            } catch (Exception e) {
                // Any failure while building or starting the request falls back to loading the
                // placeholder drawable directly.
                RequestBuilder<Drawable> request = Glide.with(this.context).load(R.drawable.ic_placeholder);
                request.into(Objects.requireNonNull(gridHolder.categoryImage));
            }
        }
    }

}
