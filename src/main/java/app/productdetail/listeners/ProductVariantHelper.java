/*
 * Draws the product's variants as checkable chips in a container shared with the caller, and keeps
 * the view model's selection in step with taps. bind adds chips without removing old ones, so
 * callers call clear first, as AddToCartDialog.show does. Chip i pairs variant i with option i of
 * the first inventory type, so that option list needs at least as many entries as there are
 * variants.
 */
package app.productdetail.listeners;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.material.chip.Chip;
import com.normerix.gyapu.model.productdetail.ProductDetailModel;
import com.normerix.gyapu.model.productdetail.Variant;

import app.viewmodel.ContentDetailViewModel;

import java.util.List;

/**
 * One chip per variant, named by the option at the same position of the first inventory type (the
 * list publishDetail counts; none without inventory types). Tapping a chip selects that variant on the view model;
 * defaultVariantPosition then has the page and the add-to-cart dialog redrawn.
 */
public final class ProductVariantHelper {
    public final Context context;
    public final LinearLayout container;
    public final ContentDetailViewModel viewModel;

    public ProductVariantHelper(Context context, LinearLayout container, ContentDetailViewModel viewModel) {
        this.context = context;
        this.container = container;
        this.viewModel = viewModel;
    }

    public void clear() {
        this.container.removeAllViews();
    }

    public void bind(ProductDetailModel model) {
        // A product without options comes without inventory types: no chips.
        if (model.getData().getInventoryType() == null || model.getData().getInventoryType().isEmpty()) {
            return;
        }
        List<Variant> variants = model.getData().getVariant();
        List<String> options = model.getData().getInventoryType().get(0).getOption();
        for (int i = 0; i < variants.size(); i++) {
            Variant variant = variants.get(i);
            // Copied into an effectively final local so the click lambda can capture it.
            int position = i;
            Chip chip = new Chip(this.context);
            chip.setText(options.get(i));

            chip.setCheckable(true);
            // Compared by identity, so only the very Variant object the view model holds is
            // checked; an equal copy would not be.
            chip.setChecked(variant == this.viewModel.selectedVariant);
            chip.setOnClickListener(view -> {
                // The selection is written before the position is posted, so observers of
                // defaultVariantPosition already see the new variant.
                this.viewModel.selectedVariant = variant;
                this.viewModel.defaultVariantPosition.setValue(position);
            });
            this.container.addView(chip);
        }
    }
}
