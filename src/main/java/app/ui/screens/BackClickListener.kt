/*
 * Closes the categories screen by passing a toolbar click to the hosting dashboard activity's back
 * handling.
 */
package app.ui.screens

import android.view.View
import com.normerix.gyapu.activity.DashboardActivity

class BackClickListener(private val fragment: CategoriesFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        (fragment.context as DashboardActivity).onBackPressed()
    }
}
