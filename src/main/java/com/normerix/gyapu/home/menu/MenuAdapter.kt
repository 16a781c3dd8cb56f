/*
 * Binds a list of Menu items to RecyclerView rows, each showing a title and a Glide-loaded image
 * requested at 500x500 through the ImageUrls builder. Tapping a row takes one of two paths.
 * Internal items become a deep link that the hosting activity's globalIntentHandler parses and
 * then acts on. Other items open BrowserActivity with the item URL and the menu page type. Because
 * the context is cast to DashboardActivity for internal items, the adapter must be created with
 * that activity as its context.
 */
package com.normerix.gyapu.home.menu

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.normerix.gyapu.R
import com.normerix.gyapu.activity.BrowserActivity
import com.normerix.gyapu.activity.DashboardActivity
import app.util.ImageUrls
import app.util.IntentKeys
import com.normerix.gyapu.model.homeheader.Menu
import com.bumptech.glide.Glide

class MenuAdapter(
    private val context: Context,
    private val menuItems: List<Menu>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val menuItemView: View =
            inflater.inflate(R.layout.layout_item_home_menu, parent, false)
        return MenuViewHolder(menuItemView)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (holder is MenuViewHolder) {
            val menuItem: Menu = menuItems[position]

            holder.tvTitle.text = menuItem.title
            // A missing image or path becomes an empty string rather than null before the resize
            // URL is built.
            val imageUrl: String = menuItem.image?.path ?: ""
            val resizedImageUrl: String = ImageUrls.ImageUrlBuilder.buildUrl(500, 500, imageUrl)
            val requestBuilder = Glide.with(context).asBitmap().load(resizedImageUrl)
            // The placeholder drawable fills the row while the bitmap loads.
            requestBuilder.placeholder(R.drawable.ic_placeholder)
                .into(holder.ivMenuImage)
            holder.containerMenu.setOnClickListener {
                // The listener reads the list at the position captured at bind time, so the list
                // must not change under the adapter without a rebind.
                val isInternal: Boolean =
                    menuItems[position].isInternal ?: false
                val url: String = menuItems[position].url ?: ""
                if (isInternal) {
                    // The URL is appended directly to the prefix resource with no separator.
                    // performAction is then called on the same handler right after parseDeepLink.
                    val deepLinkUrl: String = StringBuilder().append(context.getString(R.string.deeplink_url_prefix)).append(url).toString()
                    (context as DashboardActivity).globalIntentHandler
                        .parseDeepLink(deepLinkUrl)
                    context.globalIntentHandler
                        .performAction()
                } else {
                    // A null item URL reaches BrowserActivity as an empty string.
                    val intent = Intent(context, BrowserActivity::class.java)
                    intent.putExtra(
                        IntentKeys.pageType,
                        IntentKeys.pageTypeMenu
                    )
                    intent.putExtra(
                        IntentKeys.pageUrl,
                        url
                    )
                    context.startActivity(intent)
                }
            }
        }
    }

    override fun getItemCount(): Int = menuItems.size

    /**
     * Looks up the three row views once per inflated row, so each rebind reuses them without
     * searching again.
     */
    inner class MenuViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle : TextView = itemView.findViewById(R.id.tv_item_home_menu)
        val ivMenuImage : ImageView = itemView.findViewById(R.id.iv_item_home_menu)
        val containerMenu : LinearLayout = itemView.findViewById(R.id.container_menu_item)

    }
}
