/*
 * Closes the hosting cart activity when the attached view is clicked.
 */
package app.ui.screens

import android.view.View
import com.normerix.gyapu.activity.CartActivity

class CartBackListener(private val fragment: CartFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        (fragment.context as CartActivity).finish()
    }
}
