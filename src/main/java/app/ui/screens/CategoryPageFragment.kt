/*
 * Shows one category's subcategories as an expandable list, with a banner fetched for the category
 * URL saved in preferences. onCreate reads the ChildMenu from the arguments. onCreateView derives
 * a slug from the saved URL, starts the banner request, wires the list and banner listeners, and
 * then either fills the adapter or shows an error. Opening a category starts
 * ProductByCategoryDetailActivity for a result under categoryRequestCode, and onActivityResult
 * reacts only to that code.
 */
package app.ui.screens

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import app.adapter.CategoryExpandableAdapter
import app.ui.common.ErrorViewHelper
import app.util.IntentKeys
import app.util.RetrofitClient
import com.normerix.gyapu.R
import com.normerix.gyapu.activity.DashboardActivity
import com.normerix.gyapu.activity.ProductByCategoryDetailActivity
import com.normerix.gyapu.model.categorymodel.ChildMenu
import com.normerix.gyapu.repository.RepositoryInterface.CategoryWebService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import pl.droidsonroids.gif.GifImageView
import retrofit2.Retrofit

class CategoryPageFragment : Fragment() {

    //View Elements
    private var rootView: View? = null
    @JvmField var bannerImage: GifImageView? = null
    private var categoryList: ExpandableListView? = null
    private var categoryAdapter: CategoryExpandableAdapter? = null
    @JvmField var categoryMenu: ChildMenu? = null
    private var errorContainer: RelativeLayout? = null

    //Helpers
    private lateinit var errorViewHelper: ErrorViewHelper

    /**
     * openCategory and onActivityResult share this request code, and both must read this field for
     * a result to be matched.
     */
    private var categoryRequestCode: Int = 999

    //Retrofit Elements
    private var retrofit: Retrofit? = null
    private var categoryWebService: CategoryWebService? = null

    private var categorySlug: String? = null
    private var lastUrl: String? = null
    private var lastCategory: String? = null

    private var savedCategoryUrl: String? = null

    // Title and url of the category banner, set by CategoryBannerSubscriber
    @JvmField var title: String? = null
    @JvmField var url: String? = null


    /**
     * Wraps a non-null ChildMenu under IntentKeys.CATEGORY, where onCreate looks for it. With null
     * the fragment gets no arguments and will show the empty-category error.
     */
    fun newInstance(data: ChildMenu?): CategoryPageFragment {
        if (data == null){
            return CategoryPageFragment()
        }
        val fragment = CategoryPageFragment()
        val args = Bundle()
        args.putSerializable(IntentKeys.CATEGORY, data)
        fragment.arguments = args
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            // The cast is to a non-null type, so missing arguments or a missing entry throw. The
            // catch then leaves categoryMenu null, which onCreateView turns into the error view.
            categoryMenu = arguments?.getSerializable(IntentKeys.CATEGORY) as ChildMenu
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.layout_fragment_page_item, container, false)

        val sheredPref = PreferenceManager.getDefaultSharedPreferences(context!!)
        savedCategoryUrl = sheredPref.getString("PREF_CAT_URL", "")

        // Only a saved URL holding the category segment yields a slug: "/category/shoes" becomes
        // "shoes", and the banner endpoint becomes "category-banner/mobile/category/shoes".
        // replace removes every occurrence of the segment, not just the first.
        if (savedCategoryUrl != null && savedCategoryUrl!!.contains("/category/")) {
            categorySlug = savedCategoryUrl?.replace("/category/", "")
        }

        val retrofitClient = RetrofitClient.getClient("https://www.shop.example/api/")
        retrofit = retrofitClient
        // A new client is built on each onCreateView, and the CategoryWebService created from it
        // serves the banner request below.
        categoryWebService = retrofitClient.create(CategoryWebService::class.java)

        val categoryEndpoint = "category-banner/mobile/category/$categorySlug"
        val bannerUrl = categoryWebService?.fetchCategoriesBanner(categoryEndpoint)

        // mainThread posts its results, so CategoryBannerSubscriber runs after this method returns and the
        // banner view is already found.
        bannerUrl?.subscribeOn(Schedulers.io())
            ?.unsubscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(CategoryBannerSubscriber(this))

        categoryList = rootView?.findViewById<ExpandableListView>(R.id.expandablelist_category) as ExpandableListView
        errorContainer = rootView?.findViewById(R.id.container_error_layout)
        bannerImage = rootView?.findViewById(R.id.txt_beer_banner)
        bannerImage?.setOnClickListener(UrlClickListener(this))

        errorViewHelper = ErrorViewHelper(context!!, errorContainer!!, categoryList)

        categoryList?.setOnGroupClickListener(MenuGroupClickListener(this))
        categoryList?.setOnChildClickListener(MenuChildClickListener(this))

        // Elvis binds tighter than the comparison, so a null menu or null child list counts as
        // size 0 and goes to the error branch. The banner stays visible only when this menu's url
        // equals the saved preference URL, the same URL the banner was fetched for.
        if (categoryMenu != null && categoryMenu?.childMenu?.size ?: 0 > 0) {
            if (categoryMenu!!.url == savedCategoryUrl) {
                bannerImage?.visibility = View.VISIBLE
            } else {
                bannerImage?.visibility = View.GONE
            }
            categoryAdapter = CategoryExpandableAdapter(context!!, categoryMenu?.childMenu!!)
            categoryList?.setAdapter(categoryAdapter)
            errorViewHelper.hideError()
        } else {
            errorViewHelper.showError("No Categories Available", R.drawable.navigation_home_categories)
        }
        return rootView
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result from openCategory, with RESULT_OK, reaches showFragment(0, true). The
        // cast requires a DashboardActivity host.
        if (requestCode == categoryRequestCode && resultCode == Activity.RESULT_OK) {
            (context as DashboardActivity).showFragment(0, true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun openCategory(fragment: CategoryPageFragment, slug: String?) {
            // Passes the slug and FROM_CATEGORY set to true. The activity is started through the
            // fragment, so its result comes back to this fragment's onActivityResult.
            val intent = Intent(
                fragment.context,
                ProductByCategoryDetailActivity::class.java
            )
            intent.putExtra(IntentKeys.CATEGORY, slug)
            intent.putExtra(IntentKeys.FROM_CATEGORY, true)
            fragment.startActivityForResult(intent, fragment.categoryRequestCode)
        }

        /**
         * Opens the banner's category the way a menu row does: "/category/shoes" opens "shoes".
         */
        @JvmStatic
        fun openUrl(fragment: CategoryPageFragment, url: String?) {
            openCategory(fragment, url?.replace("/category/", ""))
        }
    }
}
