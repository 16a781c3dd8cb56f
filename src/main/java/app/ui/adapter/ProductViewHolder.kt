/*
 * Fills one product card from an item in one of four response models: search results, category
 * listings, wishlist entries or order cart items. `bind` picks a branch by the model's runtime
 * type and takes the item at `position`. It then renders the item's HTML name as the title, loads
 * its first image with Glide, sets the price texts and attaches a click listener that opens the
 * item. Search and category items get their prices and ratings from `bindPrice`. Holders are
 * recycled, so most branches set visibility and flags explicitly rather than rely on the layout
 * defaults.
 */
package app.ui.adapter

import android.content.Context
import android.graphics.Paint
import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.util.TypedValue
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.WishListItemListener
import app.util.ImageUrls
import app.util.IntentKeys
import app.util.ItemClickHelper
import com.bumptech.glide.Glide
import com.normerix.gyapu.R
import com.normerix.gyapu.model.homeheader.Product_
import com.normerix.gyapu.model.orderdetail.OrderDetailModel
import com.normerix.gyapu.model.productbycategorymodel.ProductDetailByCategoryModel
import com.normerix.gyapu.model.productsearch.ProductSearchModel
import com.normerix.gyapu.model.wishlist.WishlistModel
import java.text.DecimalFormat

/**
 * Every view reference is nullable because `findViewById` returns null when the inflated layout
 * has no view with that id. `bind` reaches optional views through `?.`, but uses `!!` on the image
 * and price views, so a layout without them throws inside `bind`'s try block.
 */
class ProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val image: ImageView? = view.findViewById<ImageView>(R.id.layout_item_product_image)
    val ratingCount: TextView? = view.findViewById<TextView>(R.id.layout_item_product_ratingcount)
    val container: LinearLayout? = view.findViewById<LinearLayout>(R.id.layout_item_product_container)
    val discountedPrice: TextView? = view.findViewById<TextView>(R.id.layout_item_tv_product_price_discounted)
    val addToCartCard: CardView? = view.findViewById<CardView>(R.id.card_product_r_add_to_cart)
    val removeButton: ImageButton? = view.findViewById<ImageButton>(R.id.iv_productitem_remove)
    val detailview: LinearLayout? = view.findViewById<LinearLayout>(R.id.container_detail_view)
    val actualPrice: TextView? = view.findViewById<TextView>(R.id.layout_item_product_price_actual)
    val ratingBar: RatingBar? = view.findViewById<RatingBar>(R.id.layout_item_product_ratingbar)
    val title: TextView? = view.findViewById<TextView>(R.id.layout_item_product_title)
    val priceCard: CardView? = view.findViewById<CardView>(R.id.layout_item_cv_product_price)

    companion object ProductBinder {
        // `@JvmField` exposes the companion instance as a static field, so Java callers can reach
        // `bind` without going through `Companion`.
        @JvmField val BINDER = this
        // `model` is typed `Any`; a type that matches no branch leaves the holder untouched.
        // `position` indexes the model's item list, and an out-of-range value throws and is caught
        // below. `wishListEventListener` is read only by the wishlist branch.
        fun bind(context: Context, holder: ProductViewHolder, model: Any, position: Int, wishListEventListener: Any? = null) {
            // A failure at any step stops the rest of that branch. Views changed before the
            // failure keep their new state, and later views keep whatever an earlier bind left.
            try {
                when (model) {
                    is ProductSearchModel -> {
                        // If `data` or `products` is null, `productSearch` is null. The title then
                        // goes blank, but the `!!` passed to `bindPrice` throws.
                        val productSearch = model.data?.products?.get(position)
                        val productName = productSearch?.name
                        // `fromHtml` turns markup in the name into styled text; on API 24+ the
                        // mode-taking overload is used. A null name becomes an empty span, so the
                        // title is hidden.
                        val htmlTitle: Spanned = if (productName == null) {
                            SpannableString("")
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Html.fromHtml(productName, Html.FROM_HTML_MODE_LEGACY)
                        } else {
                            Html.fromHtml(productName)
                        }
                        holder.title?.text = htmlTitle
                        holder.title?.maxLines = 2
                        // Emptiness is tested after HTML parsing, so a name made only of tags,
                        // such as "<b></b>", also hides the title.
                        if (htmlTitle.isEmpty()) {
                            holder.title?.visibility = View.GONE
                        } else {
                            holder.title?.visibility = View.VISIBLE
                        }
                        // The elvis binds tighter than `>`, so a null image list counts as size 0
                        // and falls through to the placeholder.
                        if (productSearch?.image?.size ?: 0 > 0) {
                            val photoUrl =
                                ImageUrls.ImageUrlBuilder.buildUrl(500, 500, productSearch?.image?.get(0)?.document?.path ?: "")
                            Glide.with(context).asBitmap().load(photoUrl).into(holder.image!!)
                        } else {
                            Glide.with(context).load(R.drawable.ic_placeholder).into(holder.image!!)

                        }

                        holder.addToCartCard?.visibility = View.GONE
                        // OR-ing the flag is idempotent, so binding the same holder again never
                        // toggles the strike-through off.
                        holder.actualPrice?.paintFlags = holder.actualPrice?.paintFlags!! or Paint.STRIKE_THRU_TEXT_FLAG
                        // `bindPrice` needs a non-null item and all four views. A missing one
                        // throws here, and the click listener below is then never replaced.
                        bindPrice(productSearch!!, holder.discountedPrice!!, holder.actualPrice!!, holder.ratingCount!!, holder.ratingBar!!, context)
                        // The listener captures `position` at bind time and reads the item from
                        // the model again when clicked. `setOnClickListener` replaces any listener
                        // left from an earlier bind.
                        holder.container?.setOnClickListener {
                            val item = (model as ProductSearchModel).data?.products?.get(position)
                            ItemClickHelper(context).openItem(IntentKeys.PRODUCT_SEARCH, item!!)
                        }
                    }
                    is ProductDetailByCategoryModel -> {
                        val productDetailByCategory = model?.data?.get(position)
                        val productName = productDetailByCategory?.name
                        val htmlTitle: Spanned = if (productName == null) {
                            SpannableString("")
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Html.fromHtml(productName, Html.FROM_HTML_MODE_LEGACY)
                        } else {
                            Html.fromHtml(productName)
                        }
                        holder.title?.text = htmlTitle
                        holder.title?.maxLines = 2
                        if (htmlTitle.isEmpty()) {
                            holder.title?.visibility = View.GONE
                        } else {
                            holder.title?.visibility = View.VISIBLE
                        }
                        if (productDetailByCategory?.image?.size ?: 0 > 0) {
                            val photoUrl = ImageUrls.ImageUrlBuilder.buildUrl(500, 500, productDetailByCategory?.image?.get(0)?.document?.path
                                    ?: "")
                            Glide.with(context).asBitmap().load(photoUrl).into(holder.image!!)
                        } else {
                            Glide.with(context).load(R.drawable.ic_placeholder).into(holder.image!!)

                        }
                        holder.addToCartCard?.visibility = View.GONE
                        holder.actualPrice?.paintFlags = holder.actualPrice?.paintFlags!! or Paint.STRIKE_THRU_TEXT_FLAG
                        // Same contract as the search branch: a null item or missing view throws
                        // before the listener is set.
                        bindPrice(productDetailByCategory!!, holder.discountedPrice!!, holder.actualPrice!!, holder.ratingCount!!, holder.ratingBar!!, context)
                        holder.container?.setOnClickListener {
                            val item = (model as ProductDetailByCategoryModel).data?.get(position)
                            // Opens the item under the category key, so the receiving screen can
                            // tell which model type the item came from.
                            ItemClickHelper(context).openItem(IntentKeys.PRODUCT_CATEGORY, item!!)
                        }
                    }

                    is WishlistModel -> {
                        // A wishlist entry wraps its product in `productId`. Name, images and
                        // variants are all read from that object.
                        var wish = model?.data?.get(position)
                        val productName = wish?.productId?.name ?: ""
                        val htmlTitle: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Html.fromHtml(productName, Html.FROM_HTML_MODE_LEGACY)
                        } else {
                            Html.fromHtml(productName)
                        }
                        holder.title?.text = htmlTitle
                        holder.title?.maxLines = 2
                        // Wishlist cards never show ratings. In this holder, only `bindPrice`
                        // makes these two views visible again.
                        holder.ratingBar?.visibility = View.GONE
                        holder.ratingCount?.visibility = View.GONE
                        if (htmlTitle.isEmpty()) {
                            holder.title?.visibility = View.GONE
                        } else {
                            holder.title?.visibility = View.VISIBLE
                        }
                        if (wish?.productId?.image?.size ?: 0 > 0) {
                            val photoUrl = ImageUrls.ImageUrlBuilder.buildUrl(500, 500, wish?.productId?.image?.get(0)?.document?.path
                                    ?: "")
                            // The default placeholder shows while loading; the plain placeholder
                            // replaces it if the request fails.
                            Glide.with(context).asBitmap().load(photoUrl)
                                    .placeholder(R.drawable.ic_default_placeholder)
                                    .error(R.drawable.ic_placeholder)
                                    .into(holder.image!!)
                        } else {
                            Glide.with(context).load(R.drawable.ic_placeholder).into(holder.image!!)
                        }
                        // Unlike the container listener, this one hands over the `wish` captured
                        // at bind time rather than reading the list again.
                        holder.removeButton?.visibility = View.VISIBLE
                        holder.addToCartCard?.visibility = View.GONE
                        holder.removeButton?.setOnClickListener {
                            (wishListEventListener as WishListItemListener).onRemoveFromWishlist(wish!!)
                        }
                        holder.actualPrice?.paintFlags = holder.actualPrice?.paintFlags!! or Paint.STRIKE_THRU_TEXT_FLAG

                        // `actualPrice` holds the first variant's `salesPrice` and `salesPrice`
                        // holds its `price`. The actual-price view therefore shows `salesPrice`
                        // and the discounted view shows `price`. An empty variant list throws
                        // here.
                        var actualPrice = wish?.productId?.variant?.get(0)?.salesPrice
                        var salesPrice = wish?.productId?.variant?.get(0)?.price
                        holder.actualPrice?.text =
                                "Rs. ${DecimalFormat("###,###,##0.00").format(actualPrice.toString().toDouble())}"
                        // Both price views end hidden after their texts are set, so a wishlist
                        // card shows no price.
                        holder.actualPrice?.visibility = View.GONE
                        holder.discountedPrice?.visibility = View.GONE
                        holder.discountedPrice?.text =
                                "Rs. ${DecimalFormat("###,###,##0.00").format(salesPrice.toString().toDouble())}"
                        holder.container?.setOnClickListener {
                            val item = (model as WishlistModel).data?.get(position)
                            ItemClickHelper(context).openItem(IntentKeys.WISHLIST_ITEM, item!!)
                        }
                    }
                    is OrderDetailModel -> {
                        // Order items come from `cartItems` under `data`, not from a top-level
                        // list as in the other branches.
                        val cartItem = model?.data?.cartItems?.get(position)
                        val productName = cartItem?.productName ?: ""
                        val htmlTitle: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Html.fromHtml(productName, Html.FROM_HTML_MODE_LEGACY)
                        } else {
                            Html.fromHtml(productName)
                        }
                        holder.title?.text = htmlTitle
                        holder.title?.maxLines = 2
                        if (htmlTitle.isEmpty()) {
                            holder.title?.visibility = View.GONE
                        } else {
                            holder.title?.visibility = View.VISIBLE
                        }
                        // An order item carries a single image object, so the check is on its
                        // path, not on a list size.
                        if (cartItem?.productImage?.path != null) {
                            val photoUrl = ImageUrls.ImageUrlBuilder.buildUrl(500, 500, cartItem?.productImage?.path
                                    ?: "")
                            Glide.with(context).asBitmap().load(photoUrl)
                                    .placeholder(R.drawable.ic_default_placeholder)
                                    .error(R.drawable.ic_placeholder)
                                    .into(holder.image!!)
                        } else {
                            Glide.with(context).load(R.drawable.ic_placeholder).into(holder.image!!)
                        }

                        holder.removeButton?.visibility = View.GONE
                        holder.addToCartCard?.visibility = View.GONE
                        holder.actualPrice?.paintFlags = holder.actualPrice?.paintFlags!! or Paint.STRIKE_THRU_TEXT_FLAG
                        val salesPrice = cartItem?.salesPrice
                        val actualPrice = cartItem?.price
                        // Here `price` fills the struck-through actual view and `salesPrice` the
                        // discounted view. Neither view's visibility is set, so both keep their
                        // state from the layout or an earlier bind.
                        holder.actualPrice?.text =
                                "Rs. ${DecimalFormat("###,###,##0.00").format(actualPrice.toString().toDouble())}"
                        holder.discountedPrice?.text =
                                "Rs. ${DecimalFormat("###,###,##0.00").format(salesPrice.toString().toDouble())}"
                        holder.container?.setOnClickListener {
                            val item = (model as OrderDetailModel).data?.cartItems?.get(position)
                            ItemClickHelper(context).openItem(IntentKeys.ORDER_ITEM, item!!)
                        }
                    }
                }
            } catch (e: Exception) {
                // Only logs the error; the card keeps whatever partial state the branch reached.
                e.printStackTrace()
            }
        }

        // Sets the sale price and an optional struck-through original price, then the rating count
        // and bar. A multi-variation product shows a min–max range instead of a struck price.
        fun bindPrice(searchItem: Product_, tvProductPrice: TextView, tvActualPrice: TextView, tvRatingCount: TextView, productRatingBar: RatingBar, context: Context) {
            try {
                // Shown again in case a failure hid it in an earlier bind of this recycled holder.
                tvProductPrice.visibility = View.VISIBLE
                // `== true` treats a null flag as false, so such products take the single-variant
                // path.
                if (searchItem.isMultipleVariation == true) {
                    // Null bounds become "0". For min 100 and max 250 the text is "Rs.100.00 -
                    // Rs.250.00".
                    var minPrice = searchItem.minSalesPrice?.toString() ?: "0"
                    minPrice = DecimalFormat("###,###,##0.00").format(minPrice.toDouble())
                    var maxPrice = searchItem.maxSalesPrice?.toString() ?: "0"
                    maxPrice = DecimalFormat("###,###,##0.00").format(maxPrice.toDouble())
                    val price = "Rs.$minPrice - Rs.$maxPrice"
                    tvActualPrice.text = ""
                    // The comparison is on the formatted strings, so bounds that round to the same
                    // two decimals show a single price, such as "Rs.100.00".
                    tvProductPrice.text = if (minPrice.equals(maxPrice, ignoreCase = true)) {
                        "Rs.$minPrice"
                    } else {
                        price
                    }
                } else {
                    // Reads only the first variant. A null variant list yields "0", but an empty
                    // one throws and the outer catch hides the price.
                    val salesPrice = searchItem.variant?.get(0)?.salesPrice?.toString() ?: "0"
                    val price = "Rs." + DecimalFormat("###,###,##0.00").format(salesPrice.toDouble())
                    tvProductPrice.text = price
                    try {
                        val actualprice = searchItem.variant?.get(0)?.price?.toString() ?: "0"
                        // Long prices get a smaller text size
                        if (actualprice.length > 5) {
                            // The check is on the raw string, so a price printed as "1500.0" (six
                            // characters) gets the smaller size while "999.0" does not.
                            tvActualPrice.setTextSize(
                                    TypedValue.COMPLEX_UNIT_PX,
                                    context.resources?.getDimension(R.dimen.text_xxsmall) ?: 9f
                            )
                        }
                        tvActualPrice.text = "Rs." + DecimalFormat("###,###,##0.00").format(actualprice.toDouble())
                        tvActualPrice.paintFlags = (tvActualPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG)
                        // Matching unformatted strings mean there is no discount, so the struck
                        // price is hidden.
                        if (salesPrice.equals(actualprice, ignoreCase = true)) {
                            tvActualPrice.visibility = View.GONE
                        } else {
                            tvActualPrice.visibility = View.VISIBLE
                        }

                    } catch (e: Exception) {
                        // A failure in the original price hides only that view; the sale price
                        // already set stays visible.
                        tvActualPrice.visibility = View.GONE
                    }
                }
                // Both fields are used without null checks. The count is shown as a float, so 12
                // ratings display as "(12.0)".
                val productRating = searchItem.averageRating.toFloat()
                val totalRatingCount = searchItem.ratingCount.toFloat()
                if (totalRatingCount == 0f) {
                    tvRatingCount.visibility = View.GONE
                } else {
                    tvRatingCount.visibility = View.VISIBLE
                    tvRatingCount.text = "($totalRatingCount)"
                }
                // A zero average hides the bar instead of showing empty stars.
                if (productRating == 0f) {
                    productRatingBar.visibility = View.GONE
                } else {
                    productRatingBar.visibility = View.VISIBLE
                    productRatingBar.rating = productRating
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure hides the sale price; the first line of the try shows it again on
                // the next bind.
                tvProductPrice.visibility = View.GONE
            }
        }
    }
}
