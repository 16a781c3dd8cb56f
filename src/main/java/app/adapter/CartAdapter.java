/*
 * Lists cart items in a RecyclerView, optionally wrapped in an empty header row and an empty
 * footer row. getItemCount and getItemViewType lay out the positions, and onCreateViewHolder
 * inflates a matching holder. onBindViewHolder fills a CartViewHolder with the product name,
 * image, quantity, formatted sales price and discount percentage, then wires its decrease,
 * increase, delete and favourite icons to click listeners. Those listeners receive the same cart
 * list and position, together with the CartViewModel or the stored auth token and context. A bound
 * VoucherViewHolder gets a listener on its apply button.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.normerix.gyapu.R;
import com.normerix.gyapu.model.cart.CartItem;
import com.normerix.gyapu.model.cart.ProductImage;

import app.ui.adapter.CartViewHolder;
import app.ui.adapter.EmptyViewHolder;
import app.ui.adapter.VoucherApplyClickListener;
import app.ui.adapter.VoucherViewHolder;
import app.util.ImageUrls;
import app.viewmodel.CartViewModel;
import unnamed.CartItemClickListener;

import java.text.DecimalFormat;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class CartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for the Glide image request, the preference read and the voucher listener.
     */
    public Context context;
    /**
     * Read directly on each count and bind and handed to every item click listener, so the adapter
     * and its listeners all hold the same list object.
     */
    public List<CartItem> cartItems;
    /**
     * Passed to the decrease, increase and delete listeners; it is null whenever mask bit 4 is
     * set.
     */
    public CartViewModel listener;
    /**
     * When true, position 0 is a header and the position after the last item is a footer.
     */
    public boolean showHeaderFooter;
    /**
     * View-type codes. getItemViewType returns only itemType, headerType or footerType, and
     * onCreateViewHolder maps any other code to the voucher row.
     */
    public int itemType = 1111;
    public int headerType = 121313;
    public int footerType = 12345;

    public CartAdapter(
            Context context,
            List<CartItem> cartItems,
            CartViewModel listener,
            boolean showHeaderFooter,
            int mask
    ) {
        super();

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(cartItems, "cartItems");

        // Bits of the mask select the defaults: 4 = no listener, 8 = show header and footer
        if ((mask & 4) != 0) {
            // A set bit overrides whatever argument was passed. Example: mask 12 (4 | 8) drops the
            // listener and turns header and footer on, while mask 0 keeps both arguments as given.
            listener = null;
        }

        if ((mask & 8) != 0) {
            showHeaderFooter = true;
        }

        this.context = context;
        this.cartItems = cartItems;
        this.listener = listener;
        this.showHeaderFooter = showHeaderFooter;
    }

    @Override
    public int getItemCount() {
        int size = cartItems != null ? cartItems.size() : null;

        // Example: with header and footer, 3 items give 5 rows, but an empty list gives 0, so
        // neither extra row appears.
        if (showHeaderFooter) {
            return size == 0 ? 0 : size + 2;
        }

        return size;
    }

    @Override
    public int getItemViewType(int position) {
        if (!showHeaderFooter) {
            return itemType;
        }

        // Example: with 3 items, position 0 is the header, 1 to 3 are items, and 4, being greater
        // than 3, is the footer.
        if (position == 0) {
            return headerType;
        }

        int itemCount = cartItems != null ? cartItems.size() : null;

        if (position > itemCount) {
            return footerType;
        }

        return itemType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");

        // Header and footer both use the empty container layout and differ only in their view
        // type.
        if (viewType == headerType) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_empty_container, viewGroup, false);

            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new EmptyViewHolder(view);

        } else if (viewType == itemType) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_item_cart, viewGroup, false);

            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new CartViewHolder(view);

        } else if (viewType == footerType) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_empty_container, viewGroup, false);

            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new EmptyViewHolder(view);

        } else {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_item_voucher_code, viewGroup, false);

            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new VoucherViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");

        if (viewHolder instanceof CartViewHolder) {
            Context context = this.context;
            CartViewHolder holder = (CartViewHolder) viewHolder;
            // Row 0 is the header, when the adapter shows one
            int position = showHeaderFooter ? adapterPosition - 1 : adapterPosition;

            List<CartItem> cartModel = cartItems;
            CartViewModel listener = this.listener;

            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(holder, "holder");
            Intrinsics.checkNotNullParameter(cartModel, "cartModel");

            // Any exception while binding the item, including those thrown below for a missing
            // holder view, is caught and printed. Binding stops at that point and the remaining
            // views are left unchanged.
            try {
                // Held in an ObjectRef so the favourite listener gets the token read below. It
                // keeps its initial value if the preference is missing or the read throws.
                final Ref.ObjectRef auth = new Ref.ObjectRef();
                auth.element = "";

                Intrinsics.checkNotNullParameter(context, "context");

                try {
                    Intrinsics.checkNotNullParameter(context, "context");

                    String key = "auth";
                    String defaultValue = "";

                    Intrinsics.checkNotNullParameter(key, "key");
                    Intrinsics.checkNotNullParameter(defaultValue, "defValue");

                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                    String authValue = prefs.getString(key, defaultValue);

                    if (authValue != null) {
                        auth.element = authValue;
                    }

                } catch (Exception e) {
                    // ignored
                }

                // An out-of-range position throws here and is caught by the outer handler, so
                // nothing in the row is updated.
                CartItem item = cartModel.get(position);

                TextView tvTitle = holder.titleText;
                if (tvTitle != null) {
                    tvTitle.setText(item != null ? item.getProductName() : null);

                    ProductImage productImage =
                            item != null ? item.getProductImage() : null;

                    String path =
                            productImage != null ? productImage.getPath() : null;

                    ImageUrls.ImageUrlBuilder builder =
                            ImageUrls.builder;

                    // A product with no image path gets an empty URL, which shows the error
                    // placeholder.
                    String imageUrl =
                            builder.buildUrl(500, 500, path);

                    Number price =
                            item != null ? item.getPrice() : null;

                    Number discount =
                            item != null ? item.getSalesPrice() : null;

                    // The quantity is boxed in one ObjectRef that both the decrease and increase
                    // listeners receive, so they share a single mutable cell rather than separate
                    // copies.
                    Ref.ObjectRef quantity = new Ref.ObjectRef();
                    quantity.element = item != null ? item.getQuantity() : null;

                    TextView tvItemCount = holder.countText;
                    if (tvItemCount != null) {
                        tvItemCount.setText(
                                String.valueOf(quantity.element)
                        );

                        RequestBuilder<Bitmap> request =
                                Glide.with(context)
                                        .asBitmap()
                                        .load(imageUrl);

                        // The placeholder drawable shows while the image loads, and the error
                        // drawable replaces it if the load fails.
                        RequestBuilder<Bitmap> placeholerRequest =
                                request.placeholder(R.drawable.ic_default_placeholder)
                                        .error(R.drawable.ic_placeholder);

                        ImageView ivImage = holder.itemImage;
                        if (ivImage != null) {

                            placeholerRequest.into(ivImage);

                            TextView tvPrice = holder.priceText;
                            if (tvPrice != null) {

                                StringBuilder priceBuilder =
                                        new StringBuilder();

                                priceBuilder.append("Rs ");

                                // Example: a sales price of 1234.5 becomes "1234.5", parses to
                                // 1234.5 and shows as "Rs 1,234.50". Digits are grouped in threes
                                // and two decimals are always kept.
                                String salePrice =
                                        String.valueOf(
                                                item != null && item.getSalesPrice() != null
                                                        ? item.getSalesPrice()
                                                        : 0
                                        );

                                Intrinsics.checkNotNullParameter(
                                        salePrice,
                                        "amount"
                                );

                                // A null sales price is shown as 0, as the product lists do.
                                double parsed =
                                        Double.parseDouble(salePrice);

                                DecimalFormat salesDecimalFormat =
                                        new DecimalFormat("###,###,##0.00");

                                priceBuilder.append(
                                        salesDecimalFormat.format(parsed)
                                );

                                tvPrice.setText(priceBuilder.toString());

                                // String.valueOf turns a null price or sales price into the text
                                // null, which parseFloat rejects. That exception is caught below,
                                // and discountText keeps "0.0".
                                String actualAmt =
                                        String.valueOf(price);

                                String discountedAmt =
                                        String.valueOf(discount);

                                Intrinsics.checkNotNullParameter(
                                        actualAmt,
                                        "actualAmt"
                                );

                                Intrinsics.checkNotNullParameter(
                                        discountedAmt,
                                        "discountedAmt"
                                );

                                String discountText = "0.0";

                                try {

                                    Float.parseFloat(actualAmt);
                                    Float.parseFloat(discountedAmt);

                                    float difference;

                                    // The difference is always taken as positive, so a sales price
                                    // above the price also yields a positive percentage. Example:
                                    // price 1000 and sales price 800 give 200 / 1000 * 100 = 20,
                                    // formatted by pattern "#" as "20"; 999 and 666 give 33.33...,
                                    // formatted as "33".
                                    if (Float.parseFloat(actualAmt)
                                            > Float.parseFloat(discountedAmt)) {

                                        difference =
                                                Float.parseFloat(actualAmt)
                                                        - Float.parseFloat(discountedAmt);

                                    } else {

                                        difference =
                                                Float.parseFloat(discountedAmt)
                                                        - Float.parseFloat(actualAmt);
                                    }

                                    float percentage =
                                            difference
                                                    / Float.parseFloat(actualAmt)
                                                    * 100;

                                    DecimalFormat formatter =
                                            new DecimalFormat("#");

                                    discountText =
                                            formatter.format(percentage);

                                    Intrinsics.checkNotNullExpressionValue(
                                            discountText,
                                            "formatter.format(discountPercent)"
                                    );

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Only a formatted result of exactly NaN hides the discount label.
                                // Any other text, including "0.0" left by a failed parse, is shown
                                // followed by " % off".
                                if (Intrinsics.areEqual(discountText, "NaN")) {

                                    TextView tvDiscount =
                                            holder.discountText;

                                    // With no discount view, a Kotlin
                                    // UninitializedPropertyAccessException is thrown and caught by
                                    // the outer handler, so the icons below are not wired.
                                    if (tvDiscount == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("tvDiscount");
                                        return;
                                    }

                                    tvDiscount.setVisibility(View.GONE);

                                } else {

                                    TextView tvDiscount =
                                            holder.discountText;

                                    if (tvDiscount == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("tvDiscount");
                                        return;
                                    }

                                    tvDiscount.setText(
                                            discountText + " % off"
                                    );
                                    tvDiscount.setVisibility(View.VISIBLE);
                                }

                                // Decrease uses code 0 and increase code 1 of
                                // unnamed.CartItemClickListener with the view model. Favourite
                                // uses code 2 with the auth token and context. Delete uses the
                                // separate app.ui.adapter.CartItemClickListener. Each captures the
                                // bind-time position.
                                ImageView decreaseIcon =
                                        holder.decreaseIcon;

                                if (decreaseIcon != null) {

                                    decreaseIcon.setOnClickListener(
                                            new CartItemClickListener(
                                                    0,
                                                    position,
                                                    cartModel,
                                                    quantity,
                                                    listener
                                            )
                                    );

                                } else {
                                    // Like every throwUninitializedPropertyAccessException call in
                                    // this branch, this throws and ends binding through the outer
                                    // catch.
                                    Intrinsics.throwUninitializedPropertyAccessException("ivDecreaseCartItem");
                                }

                                ImageView increaseIcon =
                                        holder.increaseIcon;

                                if (increaseIcon != null) {

                                    increaseIcon.setOnClickListener(
                                            new CartItemClickListener(
                                                    1,
                                                    position,
                                                    cartModel,
                                                    quantity,
                                                    listener
                                            )
                                    );

                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("ivIncreaseCartItem");
                                }

                                ImageView deleteIcon =
                                        holder.deleteIcon;

                                if (deleteIcon != null) {

                                    deleteIcon.setOnClickListener(
                                            new app.ui.adapter.CartItemClickListener(
                                                    position,
                                                    cartModel,
                                                    listener
                                            )
                                    );

                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("ivDelete");
                                }

                                ImageView favouriteIcon =
                                        holder.favIcon;

                                if (favouriteIcon != null) {

                                    favouriteIcon.setOnClickListener(
                                            new CartItemClickListener(
                                                    2,
                                                    position,
                                                    cartModel,
                                                    auth,
                                                    context
                                            )
                                    );

                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("ivFavourite");
                                }

                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("tvPrice");
                            }

                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("ivImage");
                        }

                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("tvItemCount");
                    }

                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (viewHolder instanceof VoucherViewHolder) {

            // The voucher branch has no surrounding try, so a missing apply button throws out of
            // onBindViewHolder instead of being printed.
            Context context = this.context;
            VoucherViewHolder holder =
                    (VoucherViewHolder) viewHolder;

            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(holder, "holder");

            Button applyButton =
                    holder.applyButton;

            if (applyButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnApplyVoucherCode");
                return;
            }

            // The listener receives the holder itself along with the context.
            applyButton.setOnClickListener(
                    new VoucherApplyClickListener(
                            holder,
                            context
                    )
            );
        }
    }
}
