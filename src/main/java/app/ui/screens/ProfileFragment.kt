/*
 * Shows the user's profile screen inside the dashboard activity: it inflates the layout, binds its
 * views and sends taps on its rows either to other activities or to share sheets. A
 * ProfileViewModel holds streams for the user, the wishlist, active orders, referral details and
 * reward status. onCreateView attaches one observer to each stream on the view lifecycle and hands
 * each observer this fragment. Data reaches those streams in three ways: loadCachedData pushes
 * JSON read from default shared preferences, while refreshState, onHiddenChanged and
 * onActivityResult ask the view model to reload. onCreateView must run before any click or result
 * arrives, since those handlers use the views and view model it sets.
 */
package app.ui.screens

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.gson.Gson
import com.normerix.gyapu.R
import com.normerix.gyapu.activity.AboutActivity
import com.normerix.gyapu.activity.BrowserActivity
import com.normerix.gyapu.activity.ContactUsActivity
import com.normerix.gyapu.activity.DashboardActivity
import com.normerix.gyapu.activity.MyOrderActivity
import com.normerix.gyapu.activity.PrivacyPolicyVariantActivity
import com.normerix.gyapu.activity.ProfileSettingActivity
import com.normerix.gyapu.activity.RewardsActivity
import com.normerix.gyapu.activity.WishListActivity
import com.normerix.gyapu.custom.EmailVerificationActivity
import com.normerix.gyapu.model.mrdetailmodel.MrDetailModel
import com.normerix.gyapu.model.usermodel.UserModel
import app.util.IntentKeys
import app.viewmodel.ProfileViewModel
import app.ui.common.LoadingIndicator
import io.supercharge.shimmerlayout.ShimmerLayout

/**
 * Acts as the single click listener for every row and button registered in onCreateView, so
 * onClick tells them apart by comparing the tapped view with the fields.
 */
class ProfileFragment : Fragment(), View.OnClickListener {
    @JvmField var wishlistsText: TextView? = null
    @JvmField var activeOrdersText: TextView? = null
    @JvmField var userModel: UserModel? = null
    /**
     * Read only by the referral-share branch of onClick, which skips sharing while it is null.
     */
    @JvmField var mrDetailModel: MrDetailModel? = null
    var settingsMenuItem: MenuItem? = null
    @JvmField var optionsMenu: Menu? = null
    var ordersContainer: LinearLayout? = null
    var reviewContainer: LinearLayout? = null
    /**
     * Like the other lateinit containers, it is assigned in onCreateView; onClick compares against
     * it, so reading it before the view exists throws UninitializedPropertyAccessException.
     */
    lateinit var shareApp: LinearLayout
    var verifyButton: TextView? = null
    /**
     * The three request codes must stay distinct, because onActivityResult picks its branch by
     * matching on them and the first equal branch wins.
     */
    var settingsRequestCode = 3432
    @JvmField var emailVerifyRequestCode = 11111
    @JvmField var emailResultRequestCode = 11112
    
    var rootView: View? = null
    var toolbar: Toolbar? = null
    @JvmField var collapsingToolbar: CollapsingToolbarLayout? = null
    var profileViewModel: ProfileViewModel? = null
    @JvmField var profileImage: ImageView? = null
    var shimmerLayout: ShimmerLayout? = null
    /**
     * Built in onCreateView from shimmerLayout with a non-null assertion, so the layout must
     * contain that shimmer view.
     */
    lateinit var profileLoader: LoadingIndicator
    @JvmField var coordinatorLayout: CoordinatorLayout? = null
    var wishlistContainer: LinearLayout? = null
    var rewardContainer: LinearLayout? = null
    var mainContainer: LinearLayout? = null
    lateinit var containerToc: LinearLayout
    lateinit var containerPrivacyPolicy: LinearLayout
    lateinit var containerFaq: LinearLayout
    lateinit var containerAboutUs: LinearLayout
    var contactUsContainer: LinearLayout? = null
    @JvmField var referrerCodeText: TextView? = null
    var rewardText: TextView? = null
    var copyReferCodeButton: ImageButton? = null
    var copyReferShareButton: ImageButton? = null
    @JvmField var referCodeContainer: LinearLayout? = null
    @JvmField var nameText: TextView? = null

    /**
     * Fills the view model straight from the preference cache, with no network call, so observers
     * redraw from the last saved JSON; an empty or absent key pushes nothing.
     */
    fun loadCachedData() {
        profileViewModel?.apply {
            // The non-null assertion throws if the fragment is detached, and here it sits outside
            // the try.
            val mrDetailStr = PreferenceManager.getDefaultSharedPreferences(context!!).getString("PREF_USER_MR_DETAILS", "") ?: ""
            try {
                if (mrDetailStr.length > 0) {
                    val mr = Gson().fromJson(mrDetailStr, MrDetailModel::class.java)
                    // Assigning value notifies active observers at once, so this must run on the
                    // main thread; JSON that fails to parse is silently dropped in this block.
                    mrDetails?.value = mr
                }
            } catch (ex: Exception) {}
        }
        // Parsed in its own try so a broken referral cache cannot stop the user cache from
        // loading.
        profileViewModel?.apply {
            try {
                val cachedData = PreferenceManager.getDefaultSharedPreferences(context!!).getString("user_detail", "") ?: ""
                if (cachedData.length > 0) {
                    val user = Gson().fromJson(cachedData, UserModel::class.java)
                    userDetail?.value = user
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                // On a parse failure the exception object itself is posted, so the userDetail
                // observer receives either a UserModel or an Exception.
                userDetail?.value = ex
            }
        }
    }

    /**
     * Asks for referral details, orders and reward status; the answers arrive through the
     * observers registered in onCreateView, not as return values.
     */
    fun refreshState() {
        profileViewModel?.loadMrDetails()
        profileViewModel?.loadUserOrders(false, -1, "")
        profileViewModel?.loadRewardStatus(false)
    }

    /**
     * The whole dispatch is wrapped in a try, so a detached context (null assertion) or a host
     * that is not DashboardActivity (failed cast) is only printed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            when (requestCode) {
                settingsRequestCode -> {
                    ProfileSettingActivity.getRequestCode()
                    // Result 2323 from settings only reloads the cache, and the early return keeps
                    // the 2222 check below from running.
                    if (resultCode == 2323) {
                        loadCachedData()
                        return
                    }
                    ProfileSettingActivity.getResultCode()
                    // Result 2222 refreshes the host's cart badge and switches it to fragment
                    // index 0.
                    if (resultCode == 2222) (context!! as DashboardActivity).apply {
                        refreshCartBadge()
                        IntentKeys.homeTab()
                        showFragment(0, true)
                    }
                }
                emailVerifyRequestCode,
                emailResultRequestCode -> {
                    // A successful verification forces a user reload with true and then refreshes
                    // the remaining streams.
                    if (resultCode == Activity.RESULT_OK) {
                        profileViewModel?.loadUserDetail(true)
                        refreshState()
                        return
                    }
                    ProfileSettingActivity.getResultCode()
                    // Result 2222 behaves as in the settings branch, while RESULT_CANCELED returns
                    // to index 0 without refreshing the cart badge; any other code does nothing.
                    when (resultCode) {
                        2222 -> (context!! as DashboardActivity).apply {
                            refreshCartBadge()
                            IntentKeys.homeTab()
                            showFragment(0, true)
                        }
                        Activity.RESULT_CANCELED -> (context as DashboardActivity).apply {
                            IntentKeys.homeTab()
                            showFragment(0, true)
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onClick(v: View?) {
        // Branches that handle the tap inline return early; the rest yield an intent that is
        // started at the end. Views with no branch, such as mainContainer, fall to else and are
        // ignored.
        val intent = when (v) {
            reviewContainer -> Intent(context!!, MyOrderActivity::class.java).apply {
                putExtra("Bundle_from_activity", 2)
            }
            // Bounces the share button and then calls its click handler, which re-enters onClick
            // through the copyReferShareButton branch, so referral sharing stays in one place.
            referCodeContainer -> {
                YoYo.with(Techniques.Bounce).playOn(copyReferShareButton)
                copyReferShareButton?.callOnClick()
                return
            }
            containerFaq -> Intent(context!!, BrowserActivity::class.java).apply { putExtra(IntentKeys.browserPageKey, IntentKeys.faqPage) }
            containerPrivacyPolicy ->
                Intent(context!!, PrivacyPolicyVariantActivity::class.java)
            containerToc -> Intent(context!!, AboutActivity::class.java).apply { putExtra(IntentKeys.aboutPageKey, IntentKeys.termsPage) }
            containerAboutUs -> Intent(context!!, AboutActivity::class.java).apply { putExtra(IntentKeys.aboutPageKey, IntentKeys.aboutUsPage) }
            // Any exception raised while building or starting the chooser is discarded, and the
            // method returns without reaching startActivity below.
            shareApp -> {
                val currentContext = context!!
                try {
                    val share = Intent(Intent.ACTION_SEND)
                    share.type = "text/plain"
                    share.putExtra(Intent.EXTRA_SUBJECT, "Shopora")
                    val shareMessage = "https://play.google.com/store/apps/details?id=com.shopora.app\n\n"
                    share.putExtra(Intent.EXTRA_TEXT, shareMessage)
                    currentContext.startActivity(Intent.createChooser(share, "choose one"))
                } catch (e: Exception) {
                }
                return
            }
            rewardContainer -> Intent(context!!, RewardsActivity::class.java)
            // Only plays an animation and returns without starting anything.
            copyReferCodeButton -> { YoYo.with(Techniques.DropOut).playOn(copyReferCodeButton); return }
            ordersContainer -> Intent(context!!, MyOrderActivity::class.java)
            wishlistContainer -> Intent(context!!, WishListActivity::class.java)
            contactUsContainer -> Intent(context!!, ContactUsActivity::class.java)
            // Started for a result with emailVerifyRequestCode, so the verification outcome is
            // handled in onActivityResult.
            verifyButton -> {
                startActivityForResult(
                    Intent(context!!, EmailVerificationActivity::class.java),
                    emailVerifyRequestCode)
                return
            }
            copyReferShareButton -> {
                try {
                    if (mrDetailModel != null) {
                        // If any step of the chain is null, null is passed on, and the string
                        // template in shareReferralCode then renders the text null.
                        shareReferralCode(mrDetailModel?.data?.marketRepresentative?.referalCode)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                return
            }
            else -> return
        }
        // Reached only by the branches that produced an intent.
        startActivity(intent)
    }

    /**
     * Binds every view field, creates the loader, registers this fragment for clicks, installs the
     * toolbar and attaches the observers, in that order.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = LayoutInflater.from(
            context
        ).inflate(R.layout.fragment_profile, container, false)
        // Scoping to the fragment keeps the same view model, and its loaded data, when the view is
        // destroyed and rebuilt.
        profileViewModel = ViewModelProvider(this).get(ProfileViewModel::class.java)

        val appbar = rootView?.findViewById<AppBarLayout>(R.id.appbarlayout_profile)
        profileImage = rootView?.findViewById(R.id.iv_userprofile_image)
        shimmerLayout = rootView?.findViewById(R.id.shimmerlayout_profile)
        // The casts on these lateinit containers throw if the id is missing, whereas the nullable
        // fields above simply stay null.
        shareApp = rootView?.findViewById<LinearLayout>(R.id.container_profile_share_app) as LinearLayout
        containerToc = rootView?.findViewById<LinearLayout>(R.id.container_profile_toc) as LinearLayout
        containerFaq = rootView?.findViewById<LinearLayout>(R.id.container_profile_faq) as LinearLayout
        containerPrivacyPolicy = rootView?.findViewById<LinearLayout>(R.id.container_profile_privacypolicy) as LinearLayout
        containerAboutUs = rootView?.findViewById<LinearLayout>(R.id.container_profile_about_us) as LinearLayout
        coordinatorLayout = rootView?.findViewById(R.id.container_profile)
        verifyButton = rootView?.findViewById(R.id.btn_profile_verify)
        val emailVerificationContainer = rootView?.findViewById<LinearLayout>(R.id.container_email_not_verified)
        rewardContainer = rootView?.findViewById(R.id.container_profile_reward)
        contactUsContainer = rootView?.findViewById(R.id.container_profile_contact_us)
        reviewContainer = rootView?.findViewById(R.id.container_profile_review)
        profileLoader = LoadingIndicator(context!!, shimmerLayout!!, coordinatorLayout)

        referrerCodeText = rootView?.findViewById(R.id.tv_referrer_code)
        nameText = rootView?.findViewById(R.id.tv_profile_name)
        rewardText = rootView?.findViewById(R.id.tv_profile_reward)
        wishlistsText = rootView?.findViewById(R.id.tv_profile_wishlists)
        activeOrdersText = rootView?.findViewById(R.id.tv_profile_active_orders)
        wishlistContainer = rootView?.findViewById(R.id.container_profile_wishlist)
        mainContainer = rootView?.findViewById(R.id.container)
        referCodeContainer = rootView?.findViewById(R.id.container_refercode)
        copyReferCodeButton = rootView?.findViewById(R.id.btn_profile_copy_refer_code)
        copyReferShareButton = rootView?.findViewById(R.id.btn_profile_copy_refer_share)
        ordersContainer = rootView?.findViewById(R.id.container_profile_orders)
        collapsingToolbar = rootView?.findViewById(R.id.collapsingToolbar_profile)

        // Each view registered here must also have a matching branch in onClick, or its taps fall
        // to else.
        copyReferCodeButton?.setOnClickListener(this)
        copyReferShareButton?.setOnClickListener(this)
        wishlistContainer?.setOnClickListener(this)
        mainContainer?.setOnClickListener(this)
        ordersContainer?.setOnClickListener(this)
        verifyButton?.setOnClickListener(this)
        contactUsContainer?.setOnClickListener(this)
        rewardContainer?.setOnClickListener(this)
        containerFaq.setOnClickListener(this)
        containerAboutUs.setOnClickListener(this)
        shareApp.setOnClickListener(this)
        containerPrivacyPolicy.setOnClickListener(this)
        referCodeContainer?.setOnClickListener(this)
        reviewContainer?.setOnClickListener(this)
        containerToc.setOnClickListener(this)

        // The toolbar becomes the host's action bar, so the menu inflated in onCreateOptionsMenu
        // appears in it; the cast requires a DashboardActivity host.
        toolbar = rootView?.findViewById(R.id.toolbar_profile)
        (context as DashboardActivity).setSupportActionBar(toolbar)

        // The non-null assertion throws if the view model did not create this stream.
        profileViewModel?.let {
            // userDetail and the other observers below are bound to the view lifecycle.
            it.userDetail!!.observe(
                viewLifecycleOwner,
                UserProfileObserver(this))
        }

        profileViewModel?.let {
            it.wishlist!!.observe(viewLifecycleOwner,
                WishlistCountObserver(this))
        }

        profileViewModel?.let {
            it.activeOrders!!.observe(viewLifecycleOwner,
                ListCountObserver(this))
        }

        profileViewModel?.let {
            it.mrDetails!!.observe(
                viewLifecycleOwner,
                ReferralCodeObserver(this))
        }

        // Because every observer is bound to viewLifecycleOwner, they are removed when the view is
        // destroyed, and rebuilding the view does not stack duplicates.
        profileViewModel?.let { it.rewardStatus!!.observe(viewLifecycleOwner, RewardCountObserver(this)) }
        return rootView!!
    }

    /**
     * Runs when the host shows or hides this fragment, so every stream is reloaded each time the
     * profile becomes visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            profileViewModel?.loadWishlist(false)
            profileViewModel?.loadUserDetail(false)
            refreshState()
        }
    }

    /**
     * On resume only the wishlist is reloaded; the other streams rely on onHiddenChanged and
     * onActivityResult.
     */
    override fun onResume() {
        super.onResume()
        profileViewModel?.loadWishlist(false)
    }

    /**
     * Puts the code into the referral_code query parameter of the link. For example, code AB12
     * gives a link ending in referral_code=AB12, and the link is offered through a share chooser.
     */
    fun shareReferralCode(referralCode: String?) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        // FLAG_ACTIVITY_NEW_TASK is added to the send intent, which is then wrapped in the
        // chooser.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.referrer_benefit_msg))
        val shareMessage = "https://www.shopora.example/home?referral_code=$referralCode"
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
        startActivity(Intent.createChooser(shareIntent, "Share"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked for
        // this fragment.
        setHasOptionsMenu(true)
    }

    /**
     * The settings item starts hidden and is kept in settingsMenuItem so it can be shown later;
     * while hidden it cannot be tapped.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_profile, menu)
        settingsMenuItem = menu.findItem(R.id.menu_profile_settings)
        optionsMenu = menu
        settingsMenuItem?.isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The settings screen returns through the settingsRequestCode branch of onActivityResult; the
     * base result is returned whether or not the item matched.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_profile_settings){
            startActivityForResult(
                Intent(context!!, ProfileSettingActivity::class.java),
                settingsRequestCode)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }
}
