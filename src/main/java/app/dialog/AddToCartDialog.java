/*
 * Bottom sheet that shows the current product's variants as chips, the quantity, the selected
 * variant's price and a confirm button. show copies the view model's selection and quantity into
 * the sheet each time it opens, so the sheet starts from the page's state. The
 * QuantityClickListener instances share this dialog and work through its fields and update
 * methods. Chip taps write their selection to the view model through ProductVariantHelper, not to
 * selectedVariant here.
 */
package app.dialog;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.normerix.gyapu.R;
import com.normerix.gyapu.model.productdetail.Variant;

import app.productdetail.listeners.ProductVariantHelper;
import app.util.CartAction;
import app.viewmodel.CartViewModel;
import app.viewmodel.ContentDetailViewModel;
import unnamed.QuantityClickListener;

import java.text.DecimalFormat;

/**
 * Bottom sheet to pick the variant and quantity of the shown product. Its buttons are wired with
 * QuantityClickListener: 0 decreases, 1 increases, 2 adds to the cart in Cart mode.
 */
public final class AddToCartDialog extends BottomSheetDialog {
    public Context context;
    public ContentDetailViewModel viewModel;
    public CartViewModel cartActionListener;
    /**
     * Defaults to Cart, the mode in which button 2 adds to the cart.
     */
    public CartAction mode = CartAction.Cart;
    /**
     * Copied from the view model in show; chip taps update the view model's selection, not this
     * field.
     */
    public Variant selectedVariant;
    public ProductVariantHelper productVariantHelper;
    public TextView quantityView;
    public TextView priceView;
    public TextView addButton;

    public AddToCartDialog(Context context, ContentDetailViewModel viewModel, CartViewModel cartActionListener) {
        super(context);
        this.context = context;
        this.viewModel = viewModel;
        this.cartActionListener = cartActionListener;
        setContentView(R.layout.dialog_add_to_cart);
        LinearLayout variantContainer = findViewById(R.id.container_addtocart_variant);
        // The helper draws chips into variantContainer and reports taps to the shared view model.
        this.productVariantHelper = new ProductVariantHelper(context, variantContainer, viewModel);
        this.quantityView = findViewById(R.id.tv_addtocart_quantity);
        this.priceView = findViewById(R.id.tv_addtocart_price);
        this.addButton = findViewById(R.id.tv_addtocart_confirm);
        // Each button gets its own listener that holds this dialog, so the listener can reach the
        // dialog's views and fields.
        findViewById(R.id.iv_addtocart_decrease).setOnClickListener(new QuantityClickListener(0, this));
        findViewById(R.id.iv_addtocart_increase).setOnClickListener(new QuantityClickListener(1, this));
        this.addButton.setOnClickListener(new QuantityClickListener(2, this));
    }

    /**
     * Opens the sheet on the view model's product, selected variant and quantity.
     */
    @Override
    public void show() {
        this.selectedVariant = this.viewModel.selectedVariant;
        // Old chips are removed before binding, so opening the sheet again does not add a second
        // set.
        this.productVariantHelper.clear();
        this.productVariantHelper.bind(this.viewModel.productDetail);
        this.quantityView.setText(String.valueOf(this.viewModel.quantity));
        updateVariantView();
        updatePriceView();
        super.show();
    }

    /**
     * Only an available variant can be added.
     */
    public void updateVariantView() {
        // isAvailable may be null, and Boolean.TRUE.equals treats null as not available, so a
        // variant without the flag disables the button.
        this.addButton.setEnabled(this.selectedVariant != null && Boolean.TRUE.equals(this.selectedVariant.isAvailable()));
    }

    public void updatePriceView() {
        // With no selected variant the price keeps its last text; otherwise the sales price must
        // be non-null.
        if (this.selectedVariant != null) {
            this.priceView.setText("Rs. " + new DecimalFormat("###,###,##0.00").format(this.selectedVariant.getActual_sales_price().doubleValue()));
        }
    }
}
