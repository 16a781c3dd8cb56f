/*
 * Builds the home screen as a vertical list of sections, each one a Datum with a group name and a
 * horizontal row of products. Every position uses the same view type and SectionViewHolder.
 * onBindViewHolder shows or hides the section, sets up its header, and gives its inner
 * RecyclerView a fresh horizontal LinearLayoutManager and a ProductAdapter over that section's
 * products. The inflater is built once from the constructor's context and used for every row.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.IntentKeys;
import com.normerix.gyapu.R;
import com.normerix.gyapu.model.home.Datum;
import com.normerix.gyapu.model.home.Product;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    /**
     * The constructor replaces this initial empty list with its argument, which may be null.
     * getItemCount then reports 0.
     */
    public List<Datum> datums = new ArrayList<>();

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Row inflation depends on the inflater set in the constructor. Without it, requireNonNull
        // throws.
        View view = this.inflater!=null ? this.inflater.inflate(R.layout.layout_home_subcontainer, parent, false) : null;
        Objects.requireNonNull(view);
        return new SectionViewHolder(view);

    }


    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SectionViewHolder) {
            List<Datum> list = this.datums;
            Datum datum = list != null ? list.get(position) : null;
            List<Product> products = datum != null ? datum.getProduct() : null;
            // A section with a missing or empty product list is hidden entirely in the else
            // branch, header included.
            if (products != null && products.size() > 0) {
                LinearLayoutManager manager = new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false);

                SectionViewHolder sectionHolder = (SectionViewHolder) holder;
                LinearLayout container = sectionHolder.containerView;
                if (container != null) {
                    // Set back to visible because a recycled holder may have been hidden by an
                    // empty section.
                    container.setVisibility(View.VISIBLE);
                }

                RecyclerView recyclerView = sectionHolder.recyclerView;
                if (recyclerView != null) {
                    recyclerView.setLayoutManager(manager);
                }
                if (recyclerView != null) {
                    // The inner list does not take part in nested scrolling, so vertical drags
                    // move the outer home list.
                    recyclerView.setNestedScrollingEnabled(false);
                }
                String title = datum.getGroupName();
                CharSequence groupName = title!=null ? title : "";
                // A missing group name counts as empty and hides the header. Otherwise the name is
                // shown in the primary colour.
                if (groupName.length() == 0) {
                    TextView headerTitle = sectionHolder.headerTitle;
                    if (headerTitle != null) {
                        headerTitle.setVisibility(View.GONE);
                    }
                } else {
                    TextView headerTitle = sectionHolder.headerTitle;
                    if (headerTitle != null) {
                        headerTitle.setTextColor(ContextCompat.getColor(Objects.requireNonNull(this.context), R.color.colorPrimary));
                    }

                    headerTitle = sectionHolder.headerTitle;
                    if (headerTitle != null) {
                        headerTitle.setVisibility(View.VISIBLE);
                    }

                    headerTitle = sectionHolder.headerTitle;
                    if (headerTitle != null) {
                        headerTitle.setText(groupName);
                    }
                }

                TextView headerOption = sectionHolder.headerOption;
                if (headerOption != null) {
                    // The header option is hidden for every section that has products.
                    headerOption.setVisibility(View.GONE);
                }

                if (recyclerView != null) {
                    // Lets the horizontal list prefetch up to ten items when it first scrolls into
                    // view inside the outer list.
                    manager.setInitialPrefetchItemCount(10);
                    int viewType = IntentKeys.SECTION_VIEW_TYPE;
                    List<Product> items = datum.getProduct();
                    if (items == null) {
                        items = new ArrayList<>();
                    }

                    Context context = this.context;
                    Objects.requireNonNull(context);
                    // A new adapter is attached on every bind, so the product row is rebuilt each
                    // time its section is bound.
                    ProductAdapter adapter = new ProductAdapter(viewType, items, context, null, 8);

                    recyclerView.setAdapter(adapter);
                }

            } else {
                LinearLayout container = ((SectionViewHolder)holder).containerView;
                if (container != null) {
                    container.setVisibility(View.GONE);
                }

            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With a single view type, any holder can be reused for any section.
        return IntentKeys.SECTION_VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
        List list;
        if ((list = this.datums) != null) {
            return list.size();
        }

        return 0;
    }

    public HomeAdapter(@NotNull Context context, List<Datum> datums) {
        super();
        this.context = context;
        this.datums = datums;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Caches a section's header views, inner list and container. A missing id leaves its field
     * null, and the bind code skips null fields.
     */
    public static final class SectionViewHolder extends RecyclerView.ViewHolder {
        public TextView headerTitle;
        public TextView headerOption;
        public RecyclerView recyclerView;
        public LinearLayout containerView;

            public SectionViewHolder(@NotNull View view) {
                super(view);
                this.headerTitle = view.findViewById(R.id.tv_subview_header_title);
                this.headerOption = view.findViewById(R.id.tv_subview_header_option);
                this.recyclerView = view.findViewById(R.id.rv_subview_contentview);
                this.containerView = view.findViewById(R.id.container_subview);
            }

    }

}
