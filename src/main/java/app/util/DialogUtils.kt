/*
 * Every path ends in DialogHelper.show, which opens a MessageDialog and then recolours its title
 * and message views when a colour other than -1 is given. showErrorDialog turns a Throwable into
 * text, falling back to string resources for the message and title. The JvmStatic overloads and
 * the companion's forwarder let Java pass every argument plus a mask.
 */
package app.util

import android.app.Activity
import android.widget.TextView
import app.core.ui.dialog.PurchaseAlertActions
import app.ui.dialog.MessageDialog
import com.normerix.gyapu.R

/**
 * Alert dialogs for a message or a failed request, shown with MessageDialog. Kotlin callers use
 * DialogHelper; the Java callers use the default-argument forms, which take the helper first and
 * end with the mask (bit 4 leaves out the title; the ints after it are always left out).
 */
class DialogUtils {

    object DialogHelper {
        /** Colours are colour values; -1 keeps the layout's own. titleBarColor colours the title bar. */
        fun show(
            activity: Activity, message: String, title: String? = null, icon: Int = 0, action: PurchaseAlertActions? = null,
            titleColor: Int = -1, messageColor: Int = -1, titleBarColor: Int = -1
        ) {
            val messageDialog = MessageDialog(activity)
            // An icon of 0 means none and is passed on as null.
            messageDialog.show(title, message, icon = if (icon == 0) null else icon, purchaseAlertActions = action)
            // The one title view takes both colours: titleColor as its text colour and
            // titleBarColor as its background.
            val titleView = messageDialog.dialog.findViewById<TextView>(R.id.tv_message_title)
            if (titleColor != -1) titleView.setTextColor(titleColor)
            if (messageColor != -1) messageDialog.dialog.findViewById<TextView>(R.id.tv_message_text).setTextColor(messageColor)
            if (titleBarColor != -1) titleView.setBackgroundColor(titleBarColor)
        }

        /** The view models put the text to show in the Throwable's message. */
        fun showErrorDialog(activity: Activity, throwable: Throwable, title: String? = null, icon: Int = 0, titleColor: Int = -1, titleBarColor: Int = -1) =
            show(activity, throwable.message ?: activity.getString(R.string.something_went_wrong_message),
                title ?: activity.getString(R.string.error_title), icon, null, titleColor, -1, titleBarColor)

        /**
         * Both fallbacks apply here. The message becomes something_went_wrong_message when the
         * Throwable has none, and the title becomes error_title.
         */
        fun showError(activity: Activity, throwable: Throwable) = showErrorDialog(activity, throwable)

        @JvmStatic
        fun showMessage(helper: DialogHelper, activity: Activity, message: String, title: String?, icon: Int,
                        action: PurchaseAlertActions?, titleColor: Int, messageColor: Int, titleBarColor: Int, mask: Int) =
            show(activity, message, title, icon, action, titleColor, messageColor, titleBarColor)

        /**
         * Example: with title "Oops", mask 4 shows error_title, while mask 0 shows "Oops".
         */
        @JvmStatic
        fun showErrorDialog(helper: DialogHelper, activity: Activity, throwable: Throwable, title: String?, icon: Int, titleColor: Int, titleBarColor: Int, mask: Int) =
            showErrorDialog(activity, throwable, if (mask and 4 != 0) null else title)

        /**
         * Forwards unchanged to the mask-taking showErrorDialog above.
         */
        @JvmStatic
        fun showError(helper: DialogHelper, activity: Activity, throwable: Throwable, title: String?, icon: Int, titleColor: Int, titleBarColor: Int, mask: Int) =
            showErrorDialog(helper, activity, throwable, title, icon, titleColor, titleBarColor, mask)
    }

    companion object {
        /**
         * JvmField makes the DialogHelper object a static field, so Java reaches it as
         * DialogUtils.dialogHelper.
         */
        @JvmField
        val dialogHelper = DialogHelper

        /**
         * This has no JvmStatic, so Java calls it through DialogUtils.Companion. It forwards to
         * DialogHelper with the same mask.
         */
        fun showErrorDialog(companion: Companion, activity: Activity, throwable: Throwable, title: String?, icon: Int, titleColor: Int, titleBarColor: Int, mask: Int) =
            DialogHelper.showErrorDialog(DialogHelper, activity, throwable, title, icon, titleColor, titleBarColor, mask)
    }
}
