/*
 * Builds the home screen: it inflates the layout, sets up two recycler lists, a banner slider and
 * pull-to-refresh, and starts every load. Two trending requests run on the io scheduler and hand
 * their results on the main thread to subscriber objects given this fragment. The view model's
 * banner, home and header live data go to observers that also receive this fragment, so they can
 * reach its public fields. setLoading switches between the shimmer skeleton and the content
 * container.
 */
package app.ui.screens

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.HomeAdapter
import app.adapter.HomeHeaderAdapter
import app.ui.common.ErrorViewHelper
import app.util.RetrofitClient
import app.viewmodel.HomeViewModel
import app.viewmodel.ProductDetailViewModel
import com.smarteist.autoimageslider.SliderView
import com.normerix.gyapu.R
import com.normerix.gyapu.activity.DashboardActivity
import com.normerix.gyapu.repository.RepositoryInterface
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.supercharge.shimmerlayout.ShimmerLayout
import pl.droidsonroids.gif.GifImageView
import retrofit2.Retrofit

class HomeFragment : Fragment() {
    private var rootView: View? = null

    @JvmField var homeViewModel: HomeViewModel? = null
    private var coordinatorView: RelativeLayout? = null
    @JvmField var layoutHelper: ErrorViewHelper? = null
    @JvmField var bannerSlider: SliderView? = null

    @JvmField var productRecyclerView: RecyclerView? = null
    @JvmField var headerRecyclerView: RecyclerView? = null

    @JvmField var headerAdapter: HomeHeaderAdapter? = null
    @JvmField var productAdapter: HomeAdapter? = null
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    private var retrofit: Retrofit? = null
    private var webService: RepositoryInterface.CartProductWebService? = null

    @JvmField var giftImageView: GifImageView? = null
     @JvmField var bannerGifView: GifImageView? = null
    var skeletonLayout: ShimmerLayout? = null
    var MOB = "INTERNET"

    @JvmField var productUrlKey = ""
    @JvmField var paymentMethodName = ""
    @JvmField var categorySlug: String? = null

    /**
     * Passing true hides the content and animates the skeleton, and passing false reverses this.
     * The false branch reads the lateinit swipeRefreshLayout, so it must not run before
     * onCreateView assigns it.
     */
    fun setLoading(loading: Boolean) {
        if (loading) {
            coordinatorView?.visibility = View.GONE
            skeletonLayout?.visibility = View.VISIBLE
            skeletonLayout?.startShimmerAnimation()
        } else {
            // Switching the spinner off here lets one call end both a first load and a
            // pull-to-refresh reload.
            if (swipeRefreshLayout.isRefreshing) swipeRefreshLayout.isRefreshing = false
            coordinatorView?.visibility = View.VISIBLE
            skeletonLayout?.visibility = View.GONE
            skeletonLayout?.stopShimmerAnimation()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_home, container, false)

        val viewModel = ViewModelProvider(this)[ProductDetailViewModel::class.java]
        // Every context!! in this method throws if the fragment is not attached when the view is
        // created.
        layoutHelper = ErrorViewHelper(context!!, rootView!!)
        coordinatorView = rootView!!.findViewById(R.id.coordinatorview)
        skeletonLayout = rootView!!.findViewById(R.id.skeletonLayout)

        headerRecyclerView = rootView!!.findViewById(R.id.rv_home_headers)
        productRecyclerView = rootView!!.findViewById(R.id.rv_home)
        bannerSlider = rootView!!.findViewById(R.id.home_footer_slider)
        giftImageView = rootView!!.findViewById(R.id.gifimageview)
        bannerGifView = rootView!!.findViewById(R.id.gifimagebanner)

        headerRecyclerView?.isNestedScrollingEnabled = false
        productRecyclerView?.isNestedScrollingEnabled = false

        retrofit = RetrofitClient.getClient("https://www.shop.example/api/")
        webService = retrofit!!.create(RepositoryInterface.CartProductWebService::class.java)

        // The request runs on the io scheduler and is disposed there, while the subscriber is
        // called on the main thread so it can touch views.
        webService!!.fetchLuckDrawData("lucky-draw-product/trending")
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LuckyDrawSubscriber(this))

        webService!!.fetchCurrentFestival("festive-offer/trending")
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ProductDetailSubscriber(this))

        // The list adapter starts with null data and is never given rows in this method.
        productAdapter = HomeAdapter(context!!, null)
        productRecyclerView?.layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.VERTICAL, false)
        productRecyclerView?.adapter = productAdapter

        headerAdapter = HomeHeaderAdapter(context!!)
        headerRecyclerView?.visibility = View.VISIBLE
        headerRecyclerView?.layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.VERTICAL, false)
        headerRecyclerView?.adapter = headerAdapter

        container_search_home = rootView!!.findViewById(R.id.container_search_home)
        swipeRefreshLayout = rootView!!.findViewById(R.id.swipeRefresh_home)
        val rect = Rect()
        // With scale false, the refresh spinner moves from offset 0 to 300 pixels below the top.
        swipeRefreshLayout.setProgressViewOffset(false, 0, 300)
        etSearch = rootView!!.findViewById(R.id.et_search_home)

        swipeRefreshLayout.setOnRefreshListener(HomeRefreshListener(this))
        swipeRefreshLayout.setColorSchemeResources(
            R.color.colorPrimary,
            R.color.colorPrimaryDark,
            R.color.white
        )
        setLoading(true)
        // The host must be a DashboardActivity or this cast throws, and the cart fetch is skipped
        // when its view model is null.
        val dashboardActivity = context as DashboardActivity
        dashboardActivity.dashboardViewModel?.fetchCart(false)

        // One listener class serves both views, and the integer tells the search container (0)
        // apart from the search field (1).
        container_search_home?.setOnClickListener(HomeClickListener(0, this))
        etSearch.setOnClickListener(HomeClickListener(1, this))

        homeViewModel = ViewModelProvider(this)[HomeViewModel::class.java]
        setLoading(true)
        // The fetches start before the observers attach. LiveData gives the latest value to an
        // observer once it becomes active, so a result that arrives first is still delivered.
        homeViewModel!!.fetchBanners(false)
        homeViewModel!!.fetchHomeData(false)
        homeViewModel!!.fetchHeaders()
        // If bannerData or homeData is null, the matching observer is never attached and
        // setLoading(false) is not called from it.
        homeViewModel!!.bannerData?.observe(viewLifecycleOwner, BannerObserver(this))
        homeViewModel!!.homeData?.observe(viewLifecycleOwner, HomeObserver(this))
        (homeViewModel!!.headerData ?: MutableLiveData()).observe(viewLifecycleOwner, HomeHeaderObserver(this))

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * These are assigned only in onCreateView, and etSearch throws if it is read before then.
     */
    private var container_search_home: LinearLayout? = null
    private lateinit var etSearch: EditText
    @JvmField var productCount: Int? = 0
}
