/*
 * Fills a RecyclerView with home header sections, one row for each entry in headerModel.data.
 * getItemViewType maps each entry's type string to a banner, static content or menu view type.
 * onCreateViewHolder then inflates the matching layout, and onBindViewHolder fills the holder
 * based on its class. A banner row becomes an auto-cycling image slider, static content becomes
 * HTML text with a top margin given in dp, and a menu row becomes a horizontal list. headerModel
 * is a public mutable field that every count and bind reads again, so the data shown follows
 * whatever model it holds at that moment.
 */
package app.adapter

import android.content.Context
import android.os.Build
import android.text.Html
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.normerix.gyapu.home.menu.MenuAdapter
import app.ui.adapter.PlaceholderViewHolder
import app.util.ContentType
import app.util.IntentKeys
import app.util.ListStyle
import com.smarteist.autoimageslider.IndicatorAnimations
import com.smarteist.autoimageslider.SliderAnimations
import com.smarteist.autoimageslider.SliderView
import com.normerix.gyapu.R
import com.normerix.gyapu.model.homeheader.HomeHeaderModel

class HomeHeaderAdapter(
    private val context: Context,
    @JvmField var headerModel: HomeHeaderModel? = null
)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Maps each row position to its entry's option viewType as a string; entries are added or
     * overwritten whenever getItemViewType runs.
     */
    private val viewTypes = SparseArray<Any>()

    override fun getItemViewType(index: Int): Int {
        // For example, an entry whose option.viewType is set stores that value's toString(); a
        // missing option or viewType stores ListStyle.grid.toString().
        val viewType = if (headerModel?.data?.get(index)?.option?.viewType != null)
            headerModel?.data?.get(index)?.option?.viewType?.toString() else ListStyle.grid.toString()

        viewTypes.put(index, viewType)

        val type = headerModel?.data?.get(index)?.type
        // A null or unrecognised type falls back to the banner view type, so such rows get a
        // banner holder.
        return when (type) {
            ContentType.banner.toString() -> IntentKeys.VIEW_TYPE_BANNER
            ContentType.static_content.toString() -> IntentKeys.VIEW_TYPE_STATIC_CONTENT
            ContentType.menu.toString() -> IntentKeys.VIEW_TYPE_MENU
            else -> IntentKeys.VIEW_TYPE_BANNER
        }
    }

    /**
     * Dispatches on the holder's class rather than on the view type, so each branch handles
     * exactly the holder that onCreateViewHolder built.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        index: Int
    ) {
        val dataItem = headerModel?.data?.get(index)
        when (holder) {
            is BannerViewHolder -> {
                // banner
                val imgList = dataItem?.banner?.images
                // banner is declared outside the try block so the catch block can still collapse
                // and hide it.
                var banner: SliderView? = null
                try {
                    val imgSize = imgList?.size ?: 0
                    banner = holder.slider
                    banner?.visibility = View.VISIBLE
                    // The top padding works out to 0 and the other sides are passed as 0, so this
                    // clears any padding from the layout.
                    banner?.setPadding(
                        0,
                        (0 / context.resources.displayMetrics.density).toInt(), 0, 0
                    )
                    if (imgSize > 0) {
                        // The height is 214 dp converted to pixels; for example, at a density of
                        // 2.0 it becomes 428 px.
                        val lp = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            (214 * context.resources.displayMetrics.density).toInt()
                        )
                        banner?.layoutParams = lp
                        val sliderAdapter = BannerSliderAdapter(
                            context,
                            imgList ?: listOf<Any>(),
                            214
                        )
                        banner?.let {
                            it.sliderAdapter = sliderAdapter
                            it.isAutoCycle = true
                            // The constant is divided by 1000 to give seconds, for example 3000
                            // gives 3.
                            it.scrollTimeInSec = (IntentKeys.SLIDER_SCROLL_TIME_MS) / 1000
                            it.autoCycleDirection = 0
                            it.indicatorAnimation = IndicatorAnimations.WORM
                            it.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION)
                            it.indicatorSelectedColor = ContextCompat.getColor(context, R.color.slider_indicator_color)
                            it.setIndicatorVisibility(false)
                            it.indicatorRadius = 3
                            it.startAutoCycle()
                        }
                    } else {
                        // With no images the row stays in the list but its height is set to zero,
                        // so it takes no space.
                        banner?.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
                    }
                } catch (e: Exception) {
                    // Any exception while setting up the slider collapses and hides the banner, so
                    // the bind itself does not fail.
                    banner?.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
                    banner?.visibility = View.GONE
                }

            }
            is PlaceholderViewHolder -> {
                // place holder
                val description = dataItem!!.staticContent?.description

                // A missing option or topPadding leads to a zero top margin below.
                val topPadding = dataItem.option?.topPadding?.toInt()
                val density = context.resources.displayMetrics.density
                // The top padding is in dp, e.g. 16 at a density of 2.0 gives a 32 px top margin.
                val layoutParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = ((topPadding ?: 0) * density).toInt()
                // API 24 and above use FROM_HTML_MODE_LEGACY; older versions use the
                // single-argument form. A null description renders as empty text.
                holder.descriptionText.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    Html.fromHtml(description ?: "", Html.FROM_HTML_MODE_LEGACY) else Html.fromHtml(description ?: "")
            }
            is MenuViewHolder -> {
                // menu
                val menuList = dataItem?.menu
                // The elvis operator binds before the comparison, so a null menu counts as size 0
                // and goes to the else branch.
                if (menuList?.size ?: 0 > 0) {
                    val list = menuList ?: mutableListOf()
                    // list is not null
                    val dashboardMenuAdapter = MenuAdapter(context, list)
                    holder.menuRecycler?.let {
                        it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                        it.adapter = dashboardMenuAdapter
                        // Shown again in case an empty menu hid this holder in an earlier bind.
                        it.visibility = View.VISIBLE
                        it.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    }
                } else {
                    // An empty menu hides the list and sets its size to zero, so the row takes no
                    // space until a later bind shows it again.
                    holder.menuRecycler?.visibility = View.GONE
                    holder.menuRecycler?.layoutParams = ViewGroup.LayoutParams(0, 0)
                }

            }
        }

    }

    /**
     * The empty container serves every type except banner, menu and static content.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // This layout is inflated on every call, but only the fallback branch returns it.
        val rootView = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_empty_container, parent, false)

        // These cases must use the same constants that getItemViewType returns; any other value
        // gets an EmptyViewHolder.
        return when (viewType) {
            // banner
            IntentKeys.VIEW_TYPE_BANNER -> {
                val rootView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_banner, parent, false)
                BannerViewHolder(rootView)
            }
            // menu
            IntentKeys.VIEW_TYPE_MENU -> {
                val rootView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_home_menusubcontainer, parent, false)
                MenuViewHolder(rootView)
            }
            // static content
            IntentKeys.VIEW_TYPE_STATIC_CONTENT -> {
                val rootView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_static_content, parent, false)
                PlaceholderViewHolder(rootView)
            }
            else -> {
                EmptyViewHolder(rootView)
            }
        }
    }

    // return total item from list
    override fun getItemCount(): Int {
        // A null model or null data gives zero rows, so no bind method runs.
        return headerModel?.data?.size ?: 0
    }
    class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The slider is null when the inflated layout has no view with this id; the bind code
         * reaches it only through safe calls.
         */
        val slider: SliderView? = view.findViewById(R.id.imageSlider)
    }
    class MenuViewHolder(view: View)
        : RecyclerView.ViewHolder(view) {
        /**
         * This field can be null, like the slider, so the menu branch reaches it only through safe
         * calls.
         */
        val menuRecycler: RecyclerView? = view.findViewById(R.id.rv_home_menu)

    }
    /**
     * No branch in onBindViewHolder matches this holder, so its row keeps the empty container
     * exactly as inflated.
     */
    class EmptyViewHolder(view: View)
        : RecyclerView.ViewHolder(view)
}
