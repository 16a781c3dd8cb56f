/*
 * Wraps one platform Dialog that show() rebuilds on every call. It sets the layout, fills in the
 * texts, colours and buttons, and wires the clicks to a PurchaseAlertActions. It then shows the
 * dialog and sizes its window. The secondary constructor and the static show give Java callers the
 * Kotlin defaults through bit masks.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.core.ui.dialog.PurchaseAlertActions
import com.normerix.gyapu.R

/**
 * Message or confirmation dialog, widthRatio of the screen wide. The negative button shows only
 * with a negativeText, the icon only with an icon; with a duration (ms) it closes by itself.
 * Colours are colour values, except backgroundColor, a colour resource.
 */
class MessageDialog(val context: Context, val type: Int? = 0, val widthRatio: Float = 0.9f) {

    /** The Java form with the default-argument mask: bit 2 leaves out type, bit 4 widthRatio. */
    constructor(context: Context, type: Int?, widthRatio: Float, mask: Int) :
            this(context, if (mask and 2 != 0) 0 else type, if (mask and 4 != 0) 0.9f else widthRatio)

    /**
     * Created once per MessageDialog. Each show() replaces its content view and listeners.
     */
    val dialog = Dialog(context)

    fun show(
        title: String?,
        message: String?,
        positiveText: String = context.getString(R.string.ok),
        negativeText: String? = null,
        buttonTextColor: Int? = null,
        buttonBackground: Int? = null,
        icon: Int? = null,
        backgroundColor: Int? = null,
        textColor: Int? = null,
        actionColor: Int? = null,
        actionText: String = "",
        purchaseAlertActions: PurchaseAlertActions? = null,
        onAction: PurchaseAlertActions? = null,
        cancelable: Boolean = true,
        duration: Long = 0L
    ) {
        // purchaseAlertActions wins when both are passed, so onAction is used only when
        // purchaseAlertActions is null.
        val actions = purchaseAlertActions ?: onAction
        dialog.setContentView(R.layout.dialog_message)
        dialog.setCancelable(cancelable)
        // Only a cancel reaches onDismiss, that is a back press or outside tap while cancelable.
        // The buttons call dismiss(), which does not fire the cancel listener.
        dialog.setOnCancelListener { actions?.onDismiss() }
        val titleView = dialog.findViewById<TextView>(R.id.tv_message_title)
        val messageView = dialog.findViewById<TextView>(R.id.tv_message_text)
        val iconView = dialog.findViewById<ImageView>(R.id.iv_message_icon)
        val positiveButton = dialog.findViewById<Button>(R.id.btn_message_positive)
        val negativeButton = dialog.findViewById<Button>(R.id.btn_message_negative)
        titleView.text = title
        // The title is hidden when it is null or empty, but the message view always stays visible.
        titleView.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        messageView.text = message
        if (icon != null) iconView.setImageResource(icon) else iconView.visibility = View.GONE
        backgroundColor?.let { dialog.findViewById<View>(R.id.container_message_dialog).setBackgroundResource(it) }
        textColor?.let { titleView.setTextColor(it); messageView.setTextColor(it) }
        // A non-empty actionText overrides positiveText. For example, actionText "Buy" labels the
        // button Buy even when positiveText is "OK".
        positiveButton.text = if (actionText.isEmpty()) positiveText else actionText
        negativeButton.text = negativeText
        negativeButton.visibility = if (negativeText == null) View.GONE else View.VISIBLE
        for (button in listOf(positiveButton, negativeButton)) {
            buttonTextColor?.let { button.setTextColor(it) }
            buttonBackground?.let { button.setBackgroundColor(it) }
        }
        // Applied after the loop, so actionColor overrides buttonTextColor on the positive button
        // only.
        actionColor?.let { positiveButton.setTextColor(it) }
        // Each button closes the dialog first and then calls its action.
        positiveButton.setOnClickListener { dialog.dismiss(); actions?.onPositiveClick() }
        negativeButton.setOnClickListener { dialog.dismiss(); actions?.onNegativeClick() }
        dialog.show()
        // The width is a share of the screen: for example, 1080 px times 0.9 gives 972 px. The
        // height wraps the content.
        dialog.window?.setLayout((context.resources.displayMetrics.widthPixels * widthRatio).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        // A positive duration posts a dismiss on the main thread after that many milliseconds,
        // while 0 keeps the dialog open.
        if (duration > 0) Handler(Looper.getMainLooper()).postDelayed({ dialog.dismiss() }, duration)
    }

    companion object {
        /**
         * The Java form of show with its default-argument mask; its one caller's mask (7664) leaves
         * in only the title, the message, the two button texts and the actions.
         */
        @JvmStatic
        fun show(
            dialog: MessageDialog, title: String?, message: String?, positiveText: String, negativeText: String?,
            buttonTextColor: Int?, buttonBackground: Int?, icon: Int?, backgroundColor: Int?, textColor: Int,
            purchaseAlertActions: PurchaseAlertActions?, cancelable: Boolean, duration: Long, flag: Boolean, mask: Int
        ) = dialog.show(title, message, positiveText, negativeText, purchaseAlertActions = purchaseAlertActions)
    }
}
