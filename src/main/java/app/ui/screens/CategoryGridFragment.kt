/*
 * Shows a grid of categories inside the dashboard, and loads the category tree only when the
 * fragment changes to visible through a hide/show change. onCreateView inflates the layout and
 * wires the loading and error helpers to the data container. onHiddenChanged fills the view
 * model's categoryResult, either from the dashboard's cached model or from a network call.
 * onResume registers CategoryGridObserver on that same LiveData. A tap on a category arrives
 * through openSubCategory, which swaps in a CategoriesFragment.
 */
package app.ui.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.adapter.CategoryCallback
import app.adapter.CategoryGridAdapter
import app.ui.common.ErrorViewHelper
import app.ui.common.LoadingIndicator
import app.util.IntentKeys
import app.viewmodel.CategoryObserver
import app.viewmodel.CategoryViewModel
import com.normerix.gyapu.R
import com.normerix.gyapu.activity.DashboardActivity
import com.normerix.gyapu.model.categorymodel.ChildMenu
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.supercharge.shimmerlayout.ShimmerLayout

class CategoryGridFragment : Fragment(), CategoryCallback {

    private var rootView: View? = null
    @JvmField var categoryGrid: RecyclerView? = null
    private lateinit var categoryData: LinearLayout
    private var shimmerLayout: ShimmerLayout? = null
    lateinit var categoryAdapter: CategoryGridAdapter

    //ViewModel
    private var viewModel: CategoryViewModel? = null

    @JvmField var shimmerHelper: LoadingIndicator? = null
    private var errorContainer: RelativeLayout? = null
    @JvmField var errorHelper: ErrorViewHelper? = null

    /**
     * A null menu is ignored. The host must be a DashboardActivity or the cast throws. A
     * fragment's tag is still null before it is added, so the back stack entry has no name, and a
     * back press returns to this grid.
     */
    override fun openSubCategory(menu: ChildMenu?) {
        if (menu != null) {
            val categoriesFragment = CategoriesFragment()
            val args = Bundle()
            args.putSerializable(IntentKeys.CATEGORY, menu)
            categoriesFragment.arguments = args
            // Replace the dashboard content and keep it on the back stack
            val transaction = (context as DashboardActivity).supportFragmentManager.beginTransaction()
            transaction.replace(R.id.dashboard_container, categoriesFragment)
            transaction.addToBackStack(categoriesFragment.tag)
            transaction.commit()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        rootView = inflater.inflate(R.layout.fragment_category_grid, container, false)
        viewModel = ViewModelProvider(this@CategoryGridFragment)[CategoryViewModel::class.java]

        val categoryToolbar = rootView?.findViewById<Toolbar>(R.id.toolbar_categories_grid) as Toolbar


        shimmerLayout = rootView?.findViewById(R.id.shimmercontainer_search)

        categoryData = rootView?.findViewById<LinearLayout>(R.id.container_category_data) as LinearLayout

        categoryGrid = rootView?.findViewById(R.id.rv_category_grid)

        errorContainer = rootView?.findViewById(R.id.container_error_layout)


        // Both helpers are handed categoryData along with their own view. The !! calls throw if
        // the fragment has no context or either view is missing from the layout.
        errorHelper = ErrorViewHelper(context!!, errorContainer!!, categoryData)

        shimmerHelper = LoadingIndicator(context!!, shimmerLayout!!, categoryData)


        return rootView
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden) {
            // Nothing happens when the fragment is being hidden, or before onCreateView has
            // created the view model. A non-null cached model on DashboardActivity skips the
            // network. Otherwise LOADING is posted first, so observers see the loading state
            // before the request starts, and CategoryObserver receives the response on the main
            // thread.
            viewModel?.let { model ->
                if (DashboardActivity.categorizedModel != null) {
                    model.categoryResult?.value = DashboardActivity.categorizedModel
                } else {
                    val categoryService = model.categoryWebService?.fetchCategories("menu/detailforuser/categories?mobile=true")

                    model.categoryResult?.apply {
                        setValue(IntentKeys.LOADING)
                    }

                    categoryService?.subscribeOn(Schedulers.io())
                        ?.unsubscribeOn(Schedulers.io())
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe(CategoryObserver(model))
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume with this fragment as owner, so updates pause while the
        // fragment is stopped and the latest value is delivered again when it starts.
        viewModel?.categoryResult?.observe(
            this@CategoryGridFragment,
            CategoryGridObserver(this)
        )
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
