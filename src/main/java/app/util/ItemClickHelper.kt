/*
 * Turns a content type string and an item into an activity launch. The when branches are tried in
 * order and the first equal type wins. Each branch pulls a URL key, an id or a raw string out of
 * the item and passes it as extras to ContentDetailActivity or ProductByCategoryDetailActivity.
 * The banner type instead builds image URLs and opens FullScreenImageViewer at a given position.
 * An unmatched type starts nothing, and every launch except the banner one sets
 * FLAG_ACTIVITY_NEW_TASK.
 */
package app.util

import android.content.Context
import android.content.Intent
import com.normerix.gyapu.activity.ProductByCategoryDetailActivity
import com.normerix.gyapu.activity.productdetail.ContentDetailActivity
import com.normerix.gyapu.custom.FullScreenImageViewer
import com.normerix.gyapu.model.home.Product
import com.normerix.gyapu.model.homeheader.Product_
import com.normerix.gyapu.model.orderdetail.CartItem
import com.normerix.gyapu.model.wishlist.Datum

class ItemClickHelper (val context : Context) {

    /**
     * Holds the item from the most recent openItem call, replaced on each call.
     */
    var item : Any? = null

    fun openItem(type : String, item : Any){

        this.item = item

        when {
            type == ContentType.product.toString() -> {
                var productUrlKey = ""
                var productId = ""

                // Item classes other than these four leave both values empty, and the detail
                // screen is still started with two empty extras.
                if(item is Product_) {
                    productUrlKey = item.urlKey ?: ""
                    productId = item.id ?: ""
                }
                else if(item is com.normerix.gyapu.model.relatedproduct.Datum){
                    productUrlKey = item.urlKey ?: ""
                    productId = item.productId ?: ""
                }
                else if(item is Datum){
                    productUrlKey = item.productId?.urlKey ?: ""
                    productId = item.productId?.id ?: ""
                }
                else if(item is Product){
                    productUrlKey = item.urlKey ?: ""
                    productId = item.id ?: ""
                }

                val i = Intent(context, ContentDetailActivity::class.java)
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                i.putExtra(IntentKeys.PRODUCT_URL_KEY, productUrlKey)
                i.putExtra(IntentKeys.PRODUCT_ID, productId)
                context.startActivity(i)
            }

            type == IntentKeys.PRODUCT_SEARCH -> {
                // The cast throws ClassCastException for anything but Product_, and a null urlKey
                // is put as a null extra rather than an empty one.
                val productId = (item as Product_).urlKey
                val i = Intent(context, ContentDetailActivity::class.java)
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                i.putExtra(IntentKeys.PRODUCT_URL_KEY, productId)
                context.startActivity(i)
            }

            type == IntentKeys.PRODUCT_CATEGORY -> {

                var urlKey = ""

                // Accepts a Product_ or a plain String; any other item sends an empty URL key.
                if(item is Product_)
                    urlKey = item.urlKey ?: ""
                else if(item is String)
                    urlKey = item

                val i = Intent(context, ContentDetailActivity::class.java)
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                i.putExtra(IntentKeys.PRODUCT_URL_KEY, urlKey)
                context.startActivity(i)
            }

            type == IntentKeys.CATEGORY_ITEM -> {
                val i = Intent(context, ProductByCategoryDetailActivity::class.java)
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // CATEGORY_ITEM and CATEGORY_URL_ITEM both require a String item and send it
                // unchanged under DATA.
                i.putExtra(IntentKeys.DATA, item as String)
                context.startActivity(i)
            }

            type == IntentKeys.WISHLIST_ITEM -> {
                val urlKey = (item as Datum).productId?.urlKey
                val i = Intent(context, ContentDetailActivity::class.java)
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                i.putExtra(IntentKeys.PRODUCT_URL_KEY, urlKey)
                context.startActivity(i)
            }

            type == IntentKeys.ORDER_ITEM -> {
                // The cart item's productId is sent under PRODUCT_URL_KEY.
                val productId = (item as CartItem).productId
                val i = Intent(context, ContentDetailActivity::class.java)
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                i.putExtra(IntentKeys.PRODUCT_URL_KEY, productId)
                context.startActivity(i)
            }

            type == IntentKeys.CATEGORY_URL_ITEM -> {
                val url = item as String
                val i = Intent(context, ProductByCategoryDetailActivity::class.java)
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                i.putExtra(IntentKeys.DATA, url)
                context.startActivity(i)
            }

            type == IntentKeys.PRODUCT_URL_ITEM -> {
                val url = item as String
                val i = Intent(context, ContentDetailActivity::class.java)
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                i.putExtra(IntentKeys.PRODUCT_URL_KEY, url)
                context.startActivity(i)
            }

            type ==  ContentType.banner.toString() -> {
                // The banner item must be a map with an "images" list and an Int "position"; a
                // missing or differently typed entry throws at these casts.
                val data = item as HashMap<String, Any>
                val images = data["images"] as List<Any>
                val position = data["position"] as Int
                val imagesList = ArrayList<Any>()

                // Images are converted one by one in order, so position still points at the same
                // image in imagesList.
                for(image in images)
                    imagesList.add(ImageUrls.ImageUrlBuilder.buildUrl(image, context, 0, 0))

                val i = Intent(context, FullScreenImageViewer::class.java)
                // ArrayList is Serializable, so the list travels as a serializable extra.
                i.putExtra("images", imagesList)
                i.putExtra("position", position)
                context.startActivity(i)
            }
        }
    }
}
