/*
 * Turns payment status updates into UI. A Long shows the wait dialog. A Throwable dismisses it and
 * shows an error dialog. A JsonObject dismisses it and advances CheckOutActivity to the next step.
 * Any other value is ignored.
 */
package app.ui.screens

import androidx.lifecycle.Observer
import app.util.DialogUtils
import com.google.gson.JsonObject
import com.normerix.gyapu.activity.CheckOutActivity

class PaymentStatusObserver(private val fragment: PaymentOptionsFragment) : Observer<Any> {
    override fun onChanged(response: Any?) {
        if (response is Long) {
            fragment.loadingDialog?.show("Please Wait..")
        } else if (response is Throwable) {
            fragment.loadingDialog?.dismiss()
            DialogUtils.DialogHelper.showErrorDialog(fragment.activity!!, response, "Error!!")
        } else if (response is JsonObject) {
            fragment.loadingDialog?.dismiss()
            (fragment.context as CheckOutActivity).goToNextStep()
        }
    }

}
