/*
 * Shows one product's detail screen and keeps it in step with network results. onCreate binds
 * every view, builds the three view models and the helper objects, and registers observers that
 * are each handed this activity. Only then does it start the detail, favourite and rating requests
 * and the review load, so every observer is in place before any result can be posted.
 * showProductDetail reads from two places: the chosen variant comes from productDetailViewModel,
 * while the name, description, rating and details come from the productDetail field. The menu
 * callbacks rely on isFavourite and isAppBarExpanded, and onCartUpdated relies on isBuyNow, so
 * whatever sets those flags decides which icons are drawn and whether checkout opens.
 */
package com.normerix.gyapu.activity.productdetail

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.chip.Chip
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.smarteist.autoimageslider.SliderView
import com.normerix.gyapu.R
import com.normerix.gyapu.activity.CheckOutActivity
import com.normerix.gyapu.model.cart.CartModel
import com.normerix.gyapu.model.productdetail.ProductDetailModel
import com.normerix.gyapu.model.usermodel.UserModel
import com.normerix.gyapu.repository.RepositoryInterface.CartProductWebService

import app.productdetail.listeners.AppBarOffsetListener
import shop.app.core.activity.productdetail.CartObserver
import shop.app.core.activity.productdetail.FavouriteObserver
import app.productdetail.listeners.ActivityNavigationCallbacks
import app.productdetail.listeners.ProductDetailObserver
import shop.app.core.activity.productdetail.RatingObserver
import app.productdetail.listeners.RatingViewHelper
import app.productdetail.listeners.RelatedProductVisibilityObserver
import app.productdetail.listeners.SellerProductObserver
import app.productdetail.listeners.ProductReviewObserver
import app.productdetail.listeners.ProductDetailReloadObserver
import app.productdetail.listeners.TagClickListener
import app.productdetail.listeners.TagsHelper
import app.productdetail.listeners.ProductVariantHelper
import app.adapter.BannerSliderAdapter
import app.adapter.ProductDetailAdapter
import app.adapter.RelatedProductAdapter
import app.util.RetrofitClient
import app.util.IntentKeys
import app.util.DialogUtils
import app.dialog.AddToCartDialog
import app.ui.dialog.LoadingDialog
import app.ui.dialog.MessageDialog
import app.ui.common.LoadingIndicator
import app.ui.common.ErrorViewHelper
import app.viewmodel.CartViewModel
import app.viewmodel.FavouriteResponseObserver
import app.viewmodel.ContentDetailViewModel
import app.viewmodel.RatingDetailsObserver
import app.viewmodel.RelatedProductViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import io.supercharge.shimmerlayout.ShimmerLayout

import java.text.DecimalFormat

import retrofit2.Retrofit

class ContentDetailActivity : AppCompatActivity() {
    @JvmField var relatedProductViewModel: RelatedProductViewModel? = null
    @JvmField var relatedProductLoader: LoadingIndicator? = null
    var skeletonRelatedProduct: ShimmerLayout? = null
    var rvDetails: RecyclerView? = null
    var tvSeeAllReviews: TextView? = null
    lateinit var tvStockStatus: TextView
    @JvmField var cvRelatedProduct: CardView? = null
    @JvmField var rvRelatedProducts: RecyclerView? = null
    var containerRatingLists: RelativeLayout? = null
    @JvmField var relatedProductAdapter: RelatedProductAdapter? = null
    var containerCart: RelativeLayout? = null
    var tvCartCount: TextView? = null
    var detailsAdapter: ProductDetailAdapter? = null
    var containerVariant: LinearLayout? = null
    var menu: Menu? = null
    var favouriteMenuItem: MenuItem? = null
    @JvmField var appBarLayout: AppBarLayout? = null
    var cartViewModel: CartViewModel? = null
    @JvmField var tvAddToCart: TextView? = null
    @JvmField var tvBuyNow: TextView? = null
    var ratingBar: RatingBar? = null
    lateinit var tvRatingValue: TextView
    /**
     * Set from the selected variant on each showProductDetail call, and false when there is no
     * variant; it chooses the stock text and colour.
     */
    var isAvailable: Boolean = false
    var ivCart: ImageView? = null
    lateinit var ratingViewHelper: RatingViewHelper
    var cartCount: Int = 0
    var toolbar: Toolbar? = null
    var selectedOption: String? = null
    @JvmField var context: Context? = null
    var quantity: Int? = null
    @JvmField var imageSlider: SliderView? = null
    var isLoaded: Boolean? = null
    var skeletonLayout: ShimmerLayout? = null
    lateinit var tagsHelper: TagsHelper
    @JvmField var productLoader: LoadingIndicator? = null
    @JvmField var cartHelper: AddToCartDialog? = null
    var containerProductView: CoordinatorLayout? = null
    @JvmField var cartWebService: CartProductWebService? = null
    @JvmField var productId: String? = null
    var retrofit: Retrofit? = null
    var productDetailViewModel: ContentDetailViewModel? = null
    var loadingDialog: LoadingDialog? = null
    var containerMain: RelativeLayout? = null
    var sellerId: String? = null
    @JvmField var viewStateHelper: ErrorViewHelper? = null
    @JvmField var productDetail: ProductDetailModel? = null
    @JvmField var sliderAdapter: BannerSliderAdapter? = null
    var tvTitle: TextView? = null
    var tvDiscountedAmt: TextView? = null
    var tvActualAmt: TextView? = null
    var tvDiscountPercent: TextView? = null
    var variantHelper: ProductVariantHelper? = null
    var cvSpecifications: CardView? = null
    var webView: WebView? = null
    @JvmField var cvSameSeller: CardView? = null
    @JvmField var rvProductBySeller: RecyclerView? = null
    var cvVariant: CardView? = null
    /**
     * Holds the "disable_button" intent extra; only the exact string "true" hides the add-to-cart
     * view, and a missing extra leaves it null.
     */
    var disableButton: String? = ""
    /**
     * Read by onPrepareOptionsMenu to pick the filled or outlined favourite icon; null is treated
     * like false because the check is == true.
     */
    var isFavourite: Boolean? = false
    /**
     * Starts true and is read by onPrepareOptionsMenu to choose between the icon set for the
     * expanded app bar and the one for the collapsed bar.
     */
    @JvmField var isAppBarExpanded: Boolean = true
    /**
     * Once set to true, the next CartModel passed to onCartUpdated opens checkout and clears the
     * flag.
     */
    var isBuyNow: Boolean? = false
    @JvmField var pendingFlag: Any? = null
    @JvmField var pendingCount: Int = 0

    /**
     * Does nothing unless both conditions hold. Any other payload, or a cart update that arrives
     * with isBuyNow false, leaves the screen as it is.
     */
    fun onCartUpdated(data: Any?) {
        if (data is CartModel && isBuyNow == true) {
            startActivity(Intent(this, CheckOutActivity::class.java))
            // Resetting the flag stops later cart refreshes, such as the one in onResume, from
            // opening checkout again.
            isBuyNow = false
        }
    }

    /**
     * Re-renders the whole product section and can be called again. Chips are cleared and the
     * details adapter is reused, so a repeat call replaces the content instead of adding to it.
     */
    fun showProductDetail() {
        val variant = productDetailViewModel?.selectedVariant
        isAvailable = variant?.isAvailable ?: false

        // A missing tag list becomes an empty list, so the hide branch below runs instead of
        // failing on null.
        val tags: List<String> = productDetailViewModel?.productDetail?.data?.tags ?: ArrayList()
        tagsHelper.tags = tags
        val size = tags.size
        // Chips from an earlier call are removed first; otherwise switching variants would stack
        // duplicate tags.
        tagsHelper.container?.removeAllViews()
        if (size == 0) {
            tagsHelper.frame?.visibility = View.GONE
        } else {
            for (index in 0 until size) {
                val tag = tagsHelper.tags?.get(index)
                // A Material Chip is a CheckBox subclass, so it can be held by that type. Each
                // chip gets its own listener that carries its tag text.
                val chip: CheckBox = Chip(tagsHelper.context, null)
                chip.text = tag
                chip.setOnClickListener(TagClickListener(tagsHelper, tag))
                tagsHelper.container?.addView(chip)
            }
        }

        val stockColor: Int
        if (!isAvailable) {
            tvStockStatus.text = getString(R.string.stock_empty_note)
            stockColor = R.color.red_500
        } else {
            tvStockStatus.text = getString(R.string.stock_available)
            stockColor = R.color.green_600
        }
        tvStockStatus.setTextColor(ContextCompat.getColor(this, stockColor))

        // Both prices fall back to 0 when no variant is selected. Two zeros count as equal, so the
        // discount views are hidden.
        val actualPrice = variant?.actual_price ?: 0
        val salesPrice = variant?.actual_sales_price ?: 0
        // The pattern groups by three with two decimals, so a sales price of 1234567 shows as "Rs.
        // 1,234,567.00". This view shows the sales price, and tvDiscountedAmt below shows the
        // actual price struck through.
        tvActualAmt?.text = "Rs. " + DecimalFormat("###,###,##0.00").format(salesPrice.toString().toDouble())
        tvDiscountedAmt?.text = "Rs. " + DecimalFormat("###,###,##0.00").format(actualPrice.toString().toDouble())
        // The strike-through flag is added to tvActualAmt's current flags. The !! throws if
        // tvActualAmt has not been bound, so this needs onCreate to have run.
        tvDiscountedAmt?.paintFlags = tvActualAmt?.paintFlags!! or Paint.STRIKE_THRU_TEXT_FLAG

        val discountPercent: String
        // Equal prices mean no discount: the struck price and the percentage are hidden, and the
        // empty string hides the percentage again below.
        if (actualPrice == salesPrice) {
            tvDiscountedAmt?.visibility = View.GONE
            tvDiscountPercent?.visibility = View.GONE
            discountPercent = ""
        } else {
            tvActualAmt?.visibility = View.VISIBLE
            tvDiscountPercent?.visibility = View.VISIBLE
            tvDiscountedAmt?.visibility = View.VISIBLE
            val actualAmt = actualPrice.toString()
            val discountedAmt = salesPrice.toString()
            discountPercent = try {
                actualAmt.toFloat()
                discountedAmt.toFloat()
                // The percentage is the absolute price difference divided by the actual price. For
                // an actual price of 1000 and a sales price of 800, that is 200 / 1000 * 100 = 20,
                // which the "#" pattern prints as "20". A value that cannot be parsed falls to the
                // catch and gives "0.0".
                val percent = (if (actualAmt.toFloat() > discountedAmt.toFloat()) actualAmt.toFloat() - discountedAmt.toFloat()
                else discountedAmt.toFloat() - actualAmt.toFloat()) / actualAmt.toFloat() * 100
                DecimalFormat("#").format(percent)
            } catch (e: Exception) {
                e.printStackTrace()
                "0.0"
            }
        }
        if (discountPercent.length == 0) {
            tvDiscountPercent?.visibility = View.GONE
        }
        // The text is set even when the view is hidden, so an empty percentage leaves " %Off" in a
        // gone view.
        tvDiscountPercent?.text = "$discountPercent %Off"

        tvTitle?.text = productDetail?.data?.name
        toolbar?.title = productDetail?.data?.name
        toolbar?.setTitleTextColor(ContextCompat.getColor(this, R.color.colorPrimary))

        // The variant picker is shown only when there are two or more variants. With zero or one,
        // those cards keep whatever visibility they already had. The helper is cleared before
        // binding so options do not pile up.
        val variantCount = productDetail?.data?.variant?.size ?: 0
        if (variantCount > 1) {
            cvVariant?.visibility = View.VISIBLE
            containerVariant?.visibility = View.VISIBLE
            variantHelper?.clear()
            variantHelper?.bind(productDetail!!)
        }

        // A non-empty description is loaded as HTML with no base URL, and JavaScript was turned
        // off in onCreate. A null or empty description hides the card.
        val description = productDetail?.data?.description
        if (description != null && description.length != 0) {
            cvSpecifications?.visibility = View.VISIBLE
            webView?.loadDataWithBaseURL(null, description, "text/html", "UTF-8", null)
        } else {
            cvSpecifications?.visibility = View.GONE
        }

        val details = ArrayList<Any>()
        val averageRating = productDetail?.data?.average_rating
        // When a rating exists it is formatted to one decimal; for example 4.26 shows as "4.3",
        // and the helper shows "4.3/5". A rating of exactly 0 hides the bar and value again but
        // still updates the helper.
        if (averageRating != null) {
            ratingBar?.visibility = View.VISIBLE
            tvRatingValue.visibility = View.VISIBLE
            val rating = productDetail?.data?.average_rating ?: 0.0f
            ratingBar?.rating = rating
            val ratingFormat = DecimalFormat("0.0")
            val formattedRating = ratingFormat.format(rating)
            tvRatingValue.text = formattedRating
            // parsed with the same format so locales with other separators or digits still work
            ratingViewHelper.rating = ratingFormat.parse(formattedRating)?.toFloat() ?: rating
            ratingViewHelper.tvRating?.text = ratingViewHelper.rating.toString() + "/5"
            ratingViewHelper.ratingBar?.rating = ratingViewHelper.rating
            if (rating == 0.0f) {
                ratingBar?.visibility = View.GONE
                tvRatingValue.visibility = View.GONE
            }
        } else {
            ratingBar?.visibility = View.GONE
            tvRatingValue.visibility = View.GONE
        }

        // Brand, manufacturer and category are added in that order, and only the non-null ones, so
        // the horizontal list can have zero to three entries.
        if (productDetail?.data?.brand != null) {
            details.add(productDetail?.data?.brand!!)
        }
        if (productDetail?.data?.manufacturer != null) {
            details.add(productDetail?.data?.manufacturer!!)
        }
        if (productDetail?.data?.category != null) {
            details.add(productDetail?.data?.category!!)
        }

        // The adapter and its horizontal layout manager are created on the first call only. Later
        // calls swap the list and call notifyDataSetChanged so the RecyclerView rebinds.
        val adapter = detailsAdapter
        if (adapter == null) {
            detailsAdapter = ProductDetailAdapter(this, details)
            val recyclerView = rvDetails
            if (recyclerView != null) {
                recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                recyclerView.adapter = detailsAdapter
            }
        } else {
            adapter.values = details
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Hands the throwable to the shared dialog helper with this activity as the host.
     */
    fun showError(throwable: Throwable) {
        DialogUtils.DialogHelper.showError(this, throwable)
    }

    /**
     * Shows a MessageDialog for 3000 ms, with an action callback that holds this activity. The
     * message is passed through toString(), so a null message appears as the text "null".
     */
    fun showSuccessMessage(message: Any?, title: String? = null, actionText: String = "") {
        val textColor = ContextCompat.getColor(this, R.color.white)
        val dialog = MessageDialog(this, 2)
        val backgroundColor = R.color.red
        val actionColor = ContextCompat.getColor(this, R.color.green)
        val text = message.toString()
        IntentKeys.initialize()
        dialog.show(
            title = "Success",
            message = text,
            actionText = actionText,
            backgroundColor = backgroundColor,
            textColor = textColor,
            actionColor = actionColor,
            onAction = ActivityNavigationCallbacks(this),
            duration = 3000L
        )
    }

    /**
     * Called from onCreate and again from onCreateOptionsMenu. The first call runs before the menu
     * exists, so favouriteMenuItem is still null and only the add-to-cart rule takes effect.
     */
    fun updateUserViews() {
        if (disableButton == "true") {
            tvAddToCart?.visibility = View.GONE
        }
        var userModel: UserModel? = null
        try {
            // The stored user is a JSON string in the default shared preferences. An empty value
            // skips parsing, and a parse error is swallowed, leaving userModel null.
            val userDetail = PreferenceManager.getDefaultSharedPreferences(this).getString("user_detail", "")
            if (userDetail?.isEmpty() != true) {
                userModel = Gson().fromJson(userDetail, UserModel::class.java)
            }
        } catch (e: Exception) {
        }
        val item = favouriteMenuItem
        // The favourite action is shown only when a user record was parsed; without one it is
        // hidden.
        if (userModel == null) {
            item?.isVisible = false
        } else {
            item?.isVisible = true
        }
    }

    /**
     * The order matters here. Views and helpers are bound first, observers are registered next,
     * and the requests start last. The view models, skeleton layouts, container views and variant
     * container are forced with !!, so a missing view id fails at startup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_detail)
        context = this
        val client = RetrofitClient.getClient("https://www.shop.example/api/")
        retrofit = client
        cartWebService = client.create(CartProductWebService::class.java)
        toolbar = findViewById(R.id.toolbar_product_detail)
        imageSlider = findViewById(R.id.imageslider_product_detail)
        containerMain = findViewById(R.id.container_main_product_view)
        containerProductView = findViewById(R.id.container_product_view)
        skeletonLayout = findViewById(R.id.skeletonLayout)
        tvDiscountPercent = findViewById(R.id.tv_product_detail_discountprcnt)
        tvDiscountedAmt = findViewById(R.id.tv_product_detail_discountedamt)
        tvActualAmt = findViewById(R.id.tv_product_detail_actualamt)
        tvTitle = findViewById(R.id.tv_product_detail_title)
        tvStockStatus = findViewById(R.id.tv_stock_status)
        ivCart = findViewById(R.id.iv_cart_productdetail)
        containerVariant = findViewById(R.id.container_product_detail_variant)
        cvSpecifications = findViewById(R.id.container_product_detail_specifications)
        webView = findViewById(R.id.webView_product_description)
        cvSameSeller = findViewById(R.id.cv_productdetail_sameseller)
        rvProductBySeller = findViewById(R.id.rv_product_detail_productbyseller)
        cvVariant = findViewById(R.id.cv_product_detail_variant)
        skeletonRelatedProduct = findViewById(R.id.skeletonLayout_relatedproduct)
        containerCart = findViewById(R.id.container_productdetail_cart)
        tvCartCount = findViewById(R.id.tv_productdetail_cart_count)
        rvDetails = findViewById(R.id.rv_product_detail_details)
        cvRelatedProduct = findViewById(R.id.cv_productdetail_relatedProduct)
        rvRelatedProducts = findViewById(R.id.rv_product_detail_relatedproducts)
        tvSeeAllReviews = findViewById(R.id.tv_see_all_reviews)
        appBarLayout = findViewById(R.id.appbarlayout_product_detail)
        tvBuyNow = findViewById(R.id.tv_productdetail_buynow)
        tvAddToCart = findViewById(R.id.tv_productdetail_addtocart)
        containerRatingLists = findViewById(R.id.container_rating_lists)
        ratingBar = findViewById(R.id.ratingbar_contentdetail)
        tvRatingValue = findViewById(R.id.tv_rating_contentdetail_value)
        tagsHelper = TagsHelper(this)
        loadingDialog = LoadingDialog(this, "Please wait..")
        // JavaScript and automatic pop-up windows are turned off before the description HTML is
        // ever loaded, and the default font size is fixed at 16.
        webView?.webViewClient = WebViewClient()
        webView?.settings?.javaScriptEnabled = false
        webView?.settings?.javaScriptCanOpenWindowsAutomatically = false
        webView?.webChromeClient = WebChromeClient()
        context?.resources?.getDimensionPixelSize(R.dimen.text_xxsmall)
        webView?.settings?.defaultFontSize = 16
        setSupportActionBar(toolbar)
        toolbar?.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        // Every clickable control shares one listener class with this activity attached; the
        // integer tells apart the navigation icon, buy now, add to cart, the cart container and
        // the see-all-reviews link.
        toolbar?.setNavigationOnClickListener(ProductDetailClickListener(0, this))
        tvBuyNow?.setOnClickListener(ProductDetailClickListener(1, this))
        tvAddToCart?.setOnClickListener(ProductDetailClickListener(2, this))
        containerCart?.setOnClickListener(ProductDetailClickListener(3, this))
        tvSeeAllReviews?.setOnClickListener(ProductDetailClickListener(4, this))
        // ViewModelProvider(this) returns the same instances across configuration changes for this
        // activity, so the LiveData values survive a rotation.
        relatedProductViewModel = ViewModelProvider(this).get(RelatedProductViewModel::class.java)
        productDetailViewModel = ViewModelProvider(this).get(ContentDetailViewModel::class.java)
        cartViewModel = ViewModelProvider(this).get(CartViewModel::class.java)
        ratingViewHelper = RatingViewHelper(productDetailViewModel!!, this)
        cartHelper = AddToCartDialog(this, productDetailViewModel!!, cartViewModel!!)
        viewStateHelper = ErrorViewHelper(this, containerMain!!, containerProductView, true)
        relatedProductLoader = LoadingIndicator(this, skeletonRelatedProduct!!, cvSameSeller)
        productLoader = LoadingIndicator(this, skeletonLayout!!, containerProductView)
        variantHelper = ProductVariantHelper(this, containerVariant!!, productDetailViewModel!!)
        // The product id comes from the intent. When it is absent, the request paths below are
        // built with an empty id.
        productId = intent?.getStringExtra(IntentKeys.PRODUCT_URL_KEY)
        intent?.getStringExtra(IntentKeys.CONTENT_DETAIL_EXTRA)
        disableButton = intent?.getStringExtra("disable_button")
        updateUserViews()
        appBarLayout?.addOnOffsetChangedListener(AppBarOffsetListener(this))
        // The observers are attached before the detail request starts, so they receive the LOADING
        // value and then the result.
        productDetailViewModel?.detailResult?.observe(this, ProductDetailObserver(this))
        relatedProductViewModel?.let { it.relatedProducts!!.observe(this, RelatedProductVisibilityObserver(this)) }
        relatedProductViewModel?.sellerProducts?.observe(this, SellerProductObserver(this))

        val detailViewModel = productDetailViewModel
        if (detailViewModel != null) {
            val id = productId ?: ""
            val path = "product/$id"
            // Posting LOADING first lets the detail observer show the loading state before the
            // response arrives. The request runs on the io scheduler and delivers on the main
            // thread.
            detailViewModel.detailResult?.value = IntentKeys.LOADING
            detailViewModel.service?.getProductDetails(path)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.unsubscribeOn(Schedulers.io())
                ?.subscribe(app.viewmodel.ProductDetailObserver(detailViewModel))
        }

        val favouriteViewModel = productDetailViewModel
        if (favouriteViewModel != null) {
            val id = productId ?: ""
            try {
                val path = "favourite/favourite/$id"
                // The favourite status is requested only when the view model holds a non-empty
                // auth token. Signed-out users skip the call, and any exception while building it
                // is only logged.
                if (!favouriteViewModel.authToken.isNullOrEmpty()) {
                    favouriteViewModel.service?.getProductFavourite(favouriteViewModel.authToken ?: "", path)
                        ?.subscribeOn(Schedulers.io())
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.unsubscribeOn(Schedulers.io())
                        ?.subscribe(app.viewmodel.FavouriteObserver(favouriteViewModel))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val ratingViewModel = productDetailViewModel
        if (ratingViewModel != null) {
            val id = productId ?: ""
            val path = "reviewProduct/$id"
            // The rating request follows the same pattern: it marks ratingLiveData as LOADING,
            // then subscribes off the main thread and delivers the result on it.
            ratingViewModel.ratingLiveData?.value = IntentKeys.LOADING
            ratingViewModel.service?.getRatingDetails(path)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.unsubscribeOn(Schedulers.io())
                ?.subscribe(RatingDetailsObserver(ratingViewModel))
        }

        productDetailViewModel?.loadReviews(productId ?: "", -1, true)
        // The remaining LiveData are dereferenced with !!, so each must already be created by the
        // view model, or onCreate throws.
        productDetailViewModel?.let { it.reviewDetailsLiveData!!.observe(this, ProductReviewObserver(this)) }
        cartViewModel?.resultLiveData?.observe(this, CartObserver(this))
        productDetailViewModel?.let { it.favouriteLiveData!!.observe(this, FavouriteObserver(this)) }
        productDetailViewModel?.let { it.ratingLiveData!!.observe(this, RatingObserver(this)) }
        productDetailViewModel?.let { it.defaultVariantPosition!!.observe(this, ProductDetailReloadObserver(this)) }
    }

    /**
     * Every branch falls through to super, so the return value always comes from the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.menu_product_detail_fav -> {
                val viewModel = productDetailViewModel
                if (viewModel != null) {
                    // The current favourite state can be a plain Boolean, or a map whose "is_fav"
                    // entry holds it. Any other value, including LOADING, counts as false. A Map
                    // that is not a HashMap fails the cast.
                    val currentFavourite: Boolean = if (viewModel.favouriteLiveData?.value is Boolean) {
                        viewModel.favouriteLiveData?.value as Boolean
                    } else if (viewModel.favouriteLiveData?.value !is Map<*, *>) {
                        false
                    } else {
                        @Suppress("UNCHECKED_CAST")
                        (viewModel.favouriteLiveData?.value as HashMap<String, Boolean>)["is_fav"] as Boolean
                    }
                    // The state is flipped and LOADING is posted right away. Until the response
                    // observer runs, a second tap reads false and sends a request to mark the
                    // product as favourite.
                    val newFavourite = !currentFavourite
                    viewModel.favouriteLiveData?.value = IntentKeys.LOADING
                    val body = JsonObject()
                    // The request body is {"product_id": id, "is_favourite": flag}. productId is
                    // forced with !!, so it must already be set on the view model.
                    body.addProperty("product_id", viewModel.productId!!)
                    body.addProperty("is_favourite", newFavourite)
                    viewModel.service?.setProductfavourite(viewModel.authToken ?: "", body)
                        ?.subscribeOn(Schedulers.io())
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.unsubscribeOn(Schedulers.io())
                        ?.subscribe(FavouriteResponseObserver(viewModel))
                }
            }
            R.id.menu_product_detail_share -> {
                // Shares plain text through the system chooser: the product name as the subject,
                // and the name followed by a product link built from urlKey as the body.
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val name = productDetail?.data?.name
                intent.putExtra(Intent.EXTRA_SUBJECT, productDetail?.data?.name)
                intent.putExtra(
                    Intent.EXTRA_TEXT,
                    name + " \n https://www.shop.example/detail/" + productDetail?.data?.urlKey
                )
                startActivity(Intent.createChooser(intent, "Share"))
            }
            else -> {
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // The cart is fetched on every return to the foreground, so the cart state is refreshed
        // each time. When isBuyNow is set, the resulting CartModel is what opens checkout.
        cartViewModel?.fetchCart(false)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The menu is kept and the favourite item is looked up right after inflation.
        // updateUserViews then runs again, this time with the item present.
        this.menu = menu
        menuInflater.inflate(R.menu.menu_product_details, menu)
        favouriteMenuItem = this.menu?.findItem(R.id.menu_product_detail_fav)
        this.menu?.findItem(R.id.menu_product_detail_share)
        updateUserViews()
        return true
    }

    /**
     * The icons are chosen by position: index 1 is treated as the favourite action and index 0 as
     * share, so reordering the menu resource would swap them. The expanded and collapsed app bar
     * each have their own icon set.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        if (!isAppBarExpanded) {
            if (isFavourite == true) {
                menu?.getItem(1)?.setIcon(R.drawable.ic_favourite_filled)
            } else {
                menu?.getItem(1)?.setIcon(R.drawable.ic_favourite_bordered)
            }
            menu?.getItem(0)?.setIcon(R.drawable.ic_share_light)
        } else {
            if (isFavourite == true) {
                menu?.getItem(1)?.setIcon(R.drawable.ic_bg_fav_active)
            } else {
                menu?.getItem(1)?.setIcon(R.drawable.ic_bg_fav_inactive)
            }
            menu?.getItem(0)?.setIcon(R.drawable.ic_bg_share)
        }
        return super.onPrepareOptionsMenu(menu)
    }
}
