/*
 * Holds one navigation command in string fields and carries it out. The fields are filled either
 * by readArguments from a Bundle or by parseDeepLink from a link string. performAction then
 * dispatches on action: open a URL, show a message dialog, share text, or go to a screen chosen by
 * target. Category and product targets with content are handed to itemClickHelper, and an action
 * or target that matches no branch does nothing.
 */
package app.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.ui.dialog.MessageDialog
import com.normerix.gyapu.R
import com.normerix.gyapu.activity.BrowserActivity
import com.normerix.gyapu.activity.DashboardActivity
import com.normerix.gyapu.activity.SearchActivity
import com.normerix.gyapu.activity.ToolActivity
import com.normerix.gyapu.activity.WishListActivity

class NavigationHandler(val activity : Activity) {

    /**
     * Built on the same activity, so the screens it starts launch from this activity.
     */
    val itemClickHelper = ItemClickHelper(activity)

    /**
     * These fields persist between calls: readArguments overwrites all six, parseDeepLink only
     * action, target and content.
     */
    var action = ""
    var target = ""
    var content = ""
    var link = ""
    var title = ""
    var message = ""

    fun performAction() {
        try {
            if(action == IntentKeys.ACTION_URL){
                var url = content
                // The fixed prefix is added only for target TARGET_API. For any other target, content is
                // used as the full URL.
                if(target == IntentKeys.TARGET_API)
                    url = "https://www.shop.example/api/$url"

                var i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // The link is handed to an external viewer only when link equals LINK_EXTERNAL, ignoring
                // case. Any other value, including empty, opens the URL inside BrowserActivity.
                if(!link.equals(IntentKeys.LINK_EXTERNAL, true)) {
                    // Replaces the ACTION_VIEW intent; the URL now travels only as the PAGE_URL
                    // extra.
                    i = Intent(activity, BrowserActivity::class.java)
                    i.putExtra(IntentKeys.PAGE_TYPE, IntentKeys.PAGE_TYPE_WEB)
                    i.putExtra(IntentKeys.PAGE_URL, url)
                }

                activity.startActivity(i)
            }
            else if(action == IntentKeys.ACTION_DIALOG){
                val buttonBackground = ContextCompat.getColor(activity, R.color.grey_100)
                val buttonTextColor = ContextCompat.getColor(activity, R.color.grey_700)
                val okText = activity.getString(R.string.ok)
                MessageDialog(activity, 1).show(
                    title,
                    message,
                    okText,
                    buttonTextColor = buttonTextColor,
                    buttonBackground = buttonBackground,
                    icon = R.drawable.ic_message
                )
            }
            else if(action == IntentKeys.ACTION_SHARE){
                // content is sent as both subject and text, and the chooser asks the user to pick
                // a receiving app.
                val i = Intent(Intent.ACTION_SEND)
                i.setType("text/plain")
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                i.putExtra(Intent.EXTRA_SUBJECT, content)
                i.putExtra(Intent.EXTRA_TEXT, content)
                activity.startActivity(Intent.createChooser(i, "Share"))
            }

            else if(action == IntentKeys.ACTION_NAVIGATE){
                if(target == IntentKeys.TARGET_TOOL){
                    var i =  Intent(activity, ToolActivity::class.java)
                    activity.startActivity(i)
                }
                else if(target == IntentKeys.TARGET_CATEGORY){
                    // Empty content switches the dashboard to fragment 1, as TARGET_PROFILE does
                    // with fragment 3. Both casts throw if the host is not a DashboardActivity,
                    // and the catch below turns that into the failure toast.
                    if(content.isEmpty())
                        (activity as DashboardActivity).showFragment(1, true)
                    else itemClickHelper.openItem(IntentKeys.CATEGORY_ITEM, content)
                }
                else if(target == IntentKeys.TARGET_SEARCH){
                    var i =  Intent(activity, SearchActivity::class.java)
                    // content is passed as DATA even when empty.
                    i.putExtra(IntentKeys.DATA, content)
                    activity.startActivity(i)
                }
                else if(target == IntentKeys.TARGET_PROFILE){
                    (activity as DashboardActivity).showFragment(3, true)
                }
                else if(target == IntentKeys.TARGET_WISHLIST){
                    val wishListIntent = Intent(activity, WishListActivity::class.java)
                    activity.startActivity(wishListIntent)
                }
                else if(target == IntentKeys.TARGET_PRODUCT){
                    // An empty content returns before any launch, without the failure toast.
                    if(content.isEmpty()) return
                    itemClickHelper.openItem(IntentKeys.PRODUCT_URL_ITEM, content)
                }
            }
        }
        catch (e : Exception){
            // Any exception from the branches above, such as a failed cast or an activity that
            // cannot be started, ends here as a long toast instead of propagating.
            Toast.makeText(activity, activity.getString(R.string.task_completion_failed_msg), Toast.LENGTH_LONG).show()
        }

    }

    /**
     * action is set before parsing, so it stays ACTION_NAVIGATE even when parsing fails. Example: text after
     * the prefix "/a/b/c" splits to ["", "a", "b", "c"], giving target "a" and content "b".
     * Segments past the third are dropped. Null data, or data without the prefix, throws on the
     * index and leaves target and content at their earlier values.
     */
    fun parseDeepLink(data: String?) {
        try {
            action = IntentKeys.ACTION_NAVIGATE
            val arrData = data?.split(activity.getString(R.string.deeplink_url_prefix))
            // When the prefix occurs more than once, only the text between its first and second
            // occurrences is used.
            val path = arrData?.get(1) ?: ""
            val arrSlash = path.split("/")
            target = arrSlash[1]
            content = if (arrSlash.size > 2)
                // Uri.decode turns percent escapes back into characters, so "red%20shoes" becomes
                // "red shoes".
                Uri.decode(arrSlash[2])
            else ""
        }
        catch (e: Exception){
            // The failure is only printed, so performAction may still run afterwards with action
            // set to ACTION_NAVIGATE.
            e.printStackTrace()
        }
    }

    fun readArguments(options: Bundle) {
        // An absent key or a null value gives an empty string for each field; title and message
        // check containsKey first and end up the same way.
        action = options.getString(IntentKeys.KEY_ACTION) ?: ""
        target = options.getString(IntentKeys.KEY_TARGET) ?: ""
        content = options.getString(IntentKeys.KEY_CONTENT) ?: ""
        link = options.getString(IntentKeys.KEY_LINK) ?: ""

        title = if (options.containsKey(IntentKeys.KEY_TITLE))
            options.getString(IntentKeys.KEY_TITLE) ?: ""
        else ""

        message = if (options.containsKey(IntentKeys.KEY_MESSAGE))
            options.getString(IntentKeys.KEY_MESSAGE) ?: ""
        else ""
    }
}
