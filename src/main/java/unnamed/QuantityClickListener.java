/*
 * Drives the quantity stepper and confirm button of an AddToCartDialog, using the dialog's
 * ContentDetailViewModel.quantity as the shared count. Type 0 decrements and type 1 increments up
 * to the selected variant's max order. Both write the new count back to the view model and then
 * show it in quantityView. Type 2 adds the displayed quantity to the cart when the dialog is in
 * Cart mode, and any other type throws NullPointerException.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.AddToCartDialog;
import app.util.CartAction;
import app.viewmodel.CartViewModel;
import app.viewmodel.ContentDetailViewModel;

import com.normerix.gyapu.model.productdetail.ProductDetailModel;
import com.normerix.gyapu.model.productdetail.Variant;

import java.util.Objects;

public final class QuantityClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    @Override
    public final void onClick(View view) {
        if (type != 0) {
            if (type != 1) {
                if (type == 2) {
                    // Outside Cart mode the button does nothing and the dialog stays open.
                    if (((AddToCartDialog) this.target).mode == CartAction.Cart) {
                        TextView textView = ((AddToCartDialog) this.target).quantityView;
                        Object text = textView != null ? textView.getText() : null;
                        // The count is parsed from the shown text, not from the view model. A null
                        // view gives the string "null", and parseInt then throws
                        // NumberFormatException.
                        int quantity = Integer.parseInt(String.valueOf(text));
                        CartViewModel cartViewModel = ((AddToCartDialog) this.target).cartActionListener;
                        if (cartViewModel != null) {
                            ContentDetailViewModel productDetailViewModel = ((AddToCartDialog) this.target).viewModel;
                            ProductDetailModel productDetailModel = productDetailViewModel != null ? productDetailViewModel.productDetail : null;
                            // Both the product detail and a selected variant must be present, or
                            // requireNonNull throws before anything is added.
                            Objects.requireNonNull(productDetailModel);
                            Variant variant = ((AddToCartDialog) this.target).selectedVariant;
                            Objects.requireNonNull(variant);
                            cartViewModel.addProductToCart(productDetailModel, variant, quantity, null);
                        }
                        ((AddToCartDialog) this.target).dismiss();
                        return;
                    }
                    return;
                }
                throw null;
            }
            Variant selectedVariant = ((AddToCartDialog) this.target).selectedVariant;
            Integer maxOrder = selectedVariant != null ? selectedVariant.getMaxOrder() : null;
            ContentDetailViewModel viewModel = ((AddToCartDialog) this.target).viewModel;
            int newQuantity;
            // A missing variant or max order makes the cap 0, so every tap is refused. With
            // maxOrder 5, a count of 4 becomes 5, and a count of 5 stays 5 with a toast. A null
            // view model makes the unboxing throw NullPointerException.
            if ((viewModel != null ? Integer.valueOf(viewModel.quantity) : null).intValue() + 1 > (maxOrder != null ? maxOrder.intValue() : 0)) {
                ContentDetailViewModel currentViewModel = ((AddToCartDialog) this.target).viewModel;
                newQuantity = (currentViewModel != null ? Integer.valueOf(currentViewModel.quantity) : null).intValue();
                Toast.makeText(((AddToCartDialog) this.target).context, "Max order reached", Toast.LENGTH_LONG).show();
            } else {
                ContentDetailViewModel currentViewModel = ((AddToCartDialog) this.target).viewModel;
                newQuantity = (currentViewModel != null ? Integer.valueOf(currentViewModel.quantity) : null).intValue() + 1;
            }
            ContentDetailViewModel targetViewModel = ((AddToCartDialog) this.target).viewModel;
            if (targetViewModel != null) {
                // The view model is updated first and the label is read back from it, so the two
                // stay equal.
                targetViewModel.quantity = newQuantity;
            }
            TextView quantityView = ((AddToCartDialog) this.target).quantityView;
            if (quantityView != null) {
                ContentDetailViewModel displayViewModel = ((AddToCartDialog) this.target).viewModel;
                String quantityText = String.valueOf((displayViewModel != null ? Integer.valueOf(displayViewModel.quantity) : null).intValue());
                if (quantityText == null) {
                    quantityText = "1";
                }
                quantityView.setText(quantityText);
            }
            return;
        }
        ContentDetailViewModel viewModel = ((AddToCartDialog) this.target).viewModel;
        int qty = (viewModel != null ? Integer.valueOf(viewModel.quantity) : null).intValue() - 1;
        // This keeps the count at least 1: a count of 1 gives 0, which is raised back to 1, while
        // a count of 3 gives 2.
        if (qty < 1) {
            qty = 1;
        }
        ContentDetailViewModel targetViewModel = ((AddToCartDialog) this.target).viewModel;
        if (targetViewModel != null) {
            targetViewModel.quantity = qty;
        }
        TextView quantityView = ((AddToCartDialog) this.target).quantityView;
        if (quantityView != null) {
            ContentDetailViewModel displayViewModel = ((AddToCartDialog) this.target).viewModel;
            String processedText = String.valueOf((displayViewModel != null ? Integer.valueOf(displayViewModel.quantity) : null).intValue());
            if (processedText == null) {
                processedText = "1";
            }
            quantityView.setText(processedText);
        }
    }

    /**
     * target must be an AddToCartDialog.
     */
    public QuantityClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
