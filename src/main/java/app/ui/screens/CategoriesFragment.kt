/*
 * Shows one category's content in a tab strip and pager, with a shimmer loader and an error view
 * that take turns with the content container. The view, its helpers and the menu passed in the
 * arguments are set up when the view is created. Each resume attaches a fresh CategoryObserver to
 * the view model's result and then asks for the cached category, so the observer is in place
 * before the result arrives. The back icon hands control to the dashboard activity through
 * BackClickListener.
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
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.normerix.gyapu.R
import com.normerix.gyapu.model.categorymodel.ChildMenu
import app.adapter.CategoryPagerAdapter
import app.util.IntentKeys
import app.ui.common.ErrorViewHelper
import app.ui.common.LoadingIndicator
import io.supercharge.shimmerlayout.ShimmerLayout

class CategoriesFragment : Fragment() {

    var rootView: View? = null
    var toolbar: Toolbar? = null
    @JvmField var tabLayout: TabLayout? = null
    @JvmField var viewPager: ViewPager? = null
    var viewModel: app.viewmodel.CategoryViewModel? = null
    @JvmField var loader: LoadingIndicator? = null
    var shimmerLayout: ShimmerLayout? = null
    var containerLayout: LinearLayout? = null
    @JvmField var adapter: CategoryPagerAdapter? = null
    var errorLayout: RelativeLayout? = null
    @JvmField var stateView: ErrorViewHelper? = null
    @JvmField var childMenu: ChildMenu? = null
    /**
     * Starts at -1 and is not changed in this class.
     */
    @JvmField var selectedIndex = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_categories, container, false)

        // The view model is scoped to this fragment, so it lives across view recreation.
        viewModel = ViewModelProvider(this).get(app.viewmodel.CategoryViewModel::class.java)

        toolbar = rootView?.findViewById(R.id.toolbar_categories)
        tabLayout = rootView?.findViewById(R.id.tablayout_categories)
        viewPager = rootView?.findViewById(R.id.view_pager_categories)

        shimmerLayout = rootView?.findViewById(R.id.shimmercontainer_search)
        containerLayout = rootView?.findViewById(R.id.container_category_data)
        errorLayout = rootView?.findViewById(R.id.container_error_layout)

        // The layout must contain the error and shimmer views, because both are force-unwrapped
        // here.
        stateView = ErrorViewHelper(requireContext(), errorLayout!!, containerLayout)
        loader = LoadingIndicator(requireContext(), shimmerLayout!!, containerLayout)

        toolbar?.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        toolbar?.setNavigationOnClickListener(BackClickListener(this))

         // The arguments must hold a ChildMenu under IntentKeys.DATA, because the non-null cast
         // throws when the value is missing.
         childMenu = arguments?.getSerializable(IntentKeys.DATA) as ChildMenu
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // The observer is tied to the fragment's lifecycle rather than its view's, and it is
        // registered on every resume.
        viewModel?.categoryResult?.observe(this, CategoryObserver(this))
        viewModel?.loadCachedCategory()
    }

    override fun onHiddenChanged(hide: Boolean) {
        super.onHiddenChanged(hide)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
