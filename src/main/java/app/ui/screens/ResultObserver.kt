/*
 * Reacts to each value posted to the observed source by its runtime type. A HashMap ends a
 * request, showing its "msg" entry in a green "Success!" dialog when present. A Long opens the
 * loading dialog, and a Throwable shows its message and closes the loading dialog. Other types,
 * and null, are ignored.
 */
package app.ui.screens

import android.app.Activity
import android.content.Context
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.util.DialogUtils
import com.normerix.gyapu.R

class ResultObserver(private val fragment: WishListFragment) : Observer<Any> {
    override fun onChanged(result: Any?) {
        when (result) {
            is HashMap<*, *> -> {
                @Suppress("UNCHECKED_CAST")
                val responseMap = result as HashMap<String, Any?>

                if (responseMap.containsKey("msg")) {
                    DialogUtils.DialogHelper.show(
                        (fragment.context as Activity),
                        responseMap["msg"].toString(),
                        "Success!",
                        titleColor = -1,
                        messageColor = -1,
                        titleBarColor = ContextCompat.getColor(fragment.context as Context, R.color.green)
                    )
                }
                // The wishlist is reloaded after every map result, with or without "msg", before
                // the loading dialog is closed.
                fragment.userDataViewModel.loadWishlist(false)
                fragment.loadingDialog?.dismiss()
            }

            is Long -> {
                fragment.loadingDialog?.show("Please Wait..")
            }

            is Throwable -> {
                DialogUtils.DialogHelper.show(
                    (fragment.context as Activity),
                    result.message ?: ""
                )
                fragment.loadingDialog?.dismiss()
            }
        }
    }
}
