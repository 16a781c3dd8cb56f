/*
 * Runs the app's main screen: a bottom navigation bar with four tabs that switches between five
 * fragments kept in one container. All five fragments are added once, and then showFragment shows
 * one and hides the rest. The fourth tab shows either the profile or the auth fragment, chosen by
 * whether a user record can be read from preferences. The cart badge on the cart tab follows the
 * view model's cart LiveData through observeCart, and onResume registers it again. Shortly after
 * creation, handleIntent reads the launch intent to jump to a tab, run a navigation action or open
 * a deep link.
 */
package com.normerix.gyapu.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.gson.Gson
import com.normerix.gyapu.R
import com.normerix.gyapu.model.cart.CartItem
import com.normerix.gyapu.model.cart.CartModel
import com.normerix.gyapu.model.categorymodel.CategorizedModel
import com.normerix.gyapu.model.home.HomeModel
import com.normerix.gyapu.model.homeheader.HomeHeaderModel
import com.normerix.gyapu.model.usermodel.UserModel

import app.listener.UpdateCheckObserver
import app.ui.dialog.MessageDialog
import app.core.ui.dialog.PurchaseAlertActions
import app.ui.screens.HomeFragment
import app.ui.screens.AuthFragment
import app.ui.screens.CartFragment
import app.ui.screens.CategoryGridFragment
import app.ui.screens.ProfileFragment
import app.util.IntentKeys
import app.util.NavigationHandler
import app.viewmodel.CartViewModel
import app.core.ui.viewmodel.StaticItemsObserver

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DashboardActivity : AppCompatActivity(), BottomNavigationView.OnNavigationItemSelectedListener {


    /**
     * Set in onCreate through ViewModelProvider, so it is scoped to this activity; it stays null
     * until then, which is why every use goes through a safe call.
     */
    var dashboardViewModel: CartViewModel? = null

    private var bottomNavigation: BottomNavigationView? = null

    /**
     * Holds the last cart list delivered by the observer in observeCart.
     */
    private var cartItems: List<CartItem>? = null

    private var cartBadge: TextView? = null
    /**
     * Because the badge layout is inflated with attachToRoot true, this holds the cart item view
     * itself, not the badge layout's root.
     */
    private var badgeView: View? = null

    /**
     * Set in onCreate; handleIntent reads it only from the delayed post, so it is initialized by
     * then.
     */
    lateinit var globalIntentHandler: NavigationHandler


    /**
     * Tags used in the container: home "0", categories "1", cart "2", profile "3", auth "4".
     */
    private var homeFragment: Fragment? = null
    private var categoriesFragment: Fragment? = null
    private lateinit var cartFragment: Fragment
    private lateinit var profileFragment: Fragment
    private lateinit var landingPageFragment: Fragment


    /**
     * Listen to shopping cart changes
     * and update the cart count badge
     * in the bottom navigation.
     */
    fun observeCart() {

        // Create an observer
        dashboardViewModel?.fetchCart(false)
        // A new Observer is registered with this activity as owner on each call (onCreate and
        // onResume), in place of the one the call before registered.
        dashboardViewModel?.cart?.removeObservers(this)
        dashboardViewModel?.cart?.observe(this, Observer { cartData ->


            if (cartData is CartModel) {
                cartItems = cartData.data?.cartItems
                // A null cart, null data or null list all count as 0; for example, 2 items makes
                // the badge read "2".
                val total = cartItems?.size ?: 0

                if (total > 0) {
                    // Show the cart count
                    cartBadge?.visibility = View.VISIBLE
                    cartBadge?.text = total.toString()
                } else {
                    // Remove cart count if cart is empty
                    cartBadge?.visibility = View.GONE
                }
            } else if(cartData is String && cartData.isNullOrEmpty()){
                // Remove cart count if cart is empty
                cartBadge?.visibility = View.GONE
            }
        })

    }

    /**
     * Clears the back stack, then shows the fragment for tabIndex and hides the other four, all in
     * one transaction. Indexes outside 0..3 produce no commit, and the transaction comes back
     * empty and uncommitted.
     */
    fun showFragment(tabIndex: Int, setSelectedItem: Boolean ): androidx.fragment.app.FragmentTransaction?{
        val fragmentManager = supportFragmentManager
        // With a null name and POP_BACK_STACK_INCLUSIVE, every back stack entry is popped, so
        // pages pushed on top of the tabs are dropped before the switch.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

        val ft = fragmentManager.beginTransaction()
        IntentKeys.homeTabIndex()

        // Show the fragment of the selected tab and hide the others
        when(tabIndex){
            // Each branch touches all five fragments, so exactly one stays visible whatever was
            // shown before.
            0 -> {
                ft?.show(homeFragment!!)
                ft?.hide(profileFragment)
                ft?.hide(cartFragment)
                ft?.hide(categoriesFragment!!)
                ft?.hide(landingPageFragment)
            }
            1 -> {
                ft?.hide(homeFragment!!)
                ft?.hide(profileFragment)
                ft?.hide(cartFragment)
                ft?.show(categoriesFragment!!)
                ft?.hide(landingPageFragment)
            }
            2 -> {
                ft?.hide(homeFragment!!)
                ft?.hide(profileFragment)
                ft?.show(cartFragment)
                ft?.hide(landingPageFragment)
                ft?.hide(categoriesFragment!!)
            }
            3 -> {
                ft?.hide(homeFragment!!)
                var userModel: UserModel? = null
                // If the stored JSON cannot be parsed, the exception is swallowed and userModel
                // stays null, so the auth fragment is shown, just as when nothing is stored.
                try {
                    // A stored user detail means the user is logged in
                    var userDetailJsonString = PreferenceManager.getDefaultSharedPreferences(this).getString("user_detail", "")
                    if(!userDetailJsonString.isNullOrEmpty()){
                        userModel = Gson().fromJson(userDetailJsonString, UserModel::class.java)
                    }
                }catch (exception:Exception){}

                if(userModel != null){
                    ft?.show(profileFragment)
                    ft?.hide(landingPageFragment)
                }else{
                    ft?.show(landingPageFragment)
                    ft?.hide(profileFragment)
                }
                ft?.hide(cartFragment)
                ft?.hide(categoriesFragment!!)
            }
        }

        if (tabIndex in 0..3) {
            ft.commit()
        }


        if(setSelectedItem){
            // Menu item ids were set equal to tab indexes in onCreate, so the index doubles as the
            // id. Setting selectedItemId invokes onNavigationItemSelected, which calls back here
            // with setSelectedItem false and so does not loop.
            bottomNavigation?.selectedItemId = tabIndex
        }


        return ft
    }

    /**
     * Reads whatever value the cart LiveData holds at this moment; any value that is not a
     * CartModel hides the badge. For example, a CartModel with 3 items shows "3".
     */
    fun refreshCartBadge(){
        // Update cart badge
        dashboardViewModel?.fetchCart(false)
        val cartLiveData = dashboardViewModel?.cart?.value
        if(cartLiveData is CartModel){
            val cartItemSize = cartLiveData?.data?.cartItems?.size ?: 0
            if(cartItemSize > 0){
                cartBadge?.visibility = View.VISIBLE
                cartBadge?.text = cartItemSize.toString()
            }else{
                cartBadge?.visibility = View.GONE
            }
        } else {
            cartBadge?.visibility = View.GONE
        }
    }

    /**
     * These fields live in the companion, so they are shared process-wide rather than per activity
     * instance.
     */
    companion object {
        var homeModel: HomeModel? = null
        var homeHeaderModel: HomeHeaderModel? = null
        @JvmField var categorizedModel: CategorizedModel? = null

        /**
         * The three checks are independent, so one intent can trigger more than one action. Any
         * exception is caught and printed, so a bad intent does not crash the screen.
         */
        fun handleIntent(activity:DashboardActivity){
            try {


                // Handle tabs
                var bundle = activity?.intent?.getStringExtra(IntentKeys.INTENT_BUNDLE_JUMPTO) ?: ""
                // A missing extra becomes "", which never matches the profile key.
                if(bundle == IntentKeys.JUMPTO_PROFILE){

                    // This runs after onCreate's showFragment(0, true), so the jump overrides the
                    // default home tab.
                    activity?.showFragment(3, true)

                }

                val extras = activity?.intent?.getBundleExtra(IntentKeys.INTENT_BUNDLE_EXTRAS)
                if(extras != null){
                    activity.globalIntentHandler.readArguments(extras)
                    activity.globalIntentHandler.performAction()
                }

                // For ACTION_VIEW intents, the intent's data URI is passed as a string to the
                // deep-link parser.
                if (activity?.intent?.action == Intent.ACTION_VIEW) {
                    val appData = activity?.intent?.data
                    val sData = appData?.toString()

                    activity.globalIntentHandler.parseDeepLink(sData)
                    activity.globalIntentHandler.performAction()
                }
            }catch (exception:Exception){
                exception.printStackTrace()
            }
        }
    }

    /**
     * Item ids are 0..3, the same as tab indexes. Returning true marks the item as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {

        val homeFragment = HomeFragment()

        showFragment(item.itemId, false)

        return true
    }

    /**
     * Back first pops any pushed page, then returns to the home tab, and only on home asks to
     * confirm exit.
     */
    override fun onBackPressed() {
        val fragmentManager = supportFragmentManager;
        val backStackCount:Int = fragmentManager.backStackEntryCount;

        // Remove custom page
        if(backStackCount>0){
            fragmentManager.popBackStack()
            return;
        }

        // Go back to the home tab before asking to exit
        if(bottomNavigation?.selectedItemId != 0){
            // Passing true also moves the highlighted item to home.
            showFragment(0, true)
            return;
        }

        // Only the positive button closes the activity; dismissing or the negative button keeps it
        // open.
        MessageDialog(this)
                .show("Confirm Exit!!",
                        "Are you sure you want to exit?",
                        "Logout",
                        "Cancel",
                        purchaseAlertActions = object : PurchaseAlertActions{
                            override fun onDismiss() {

                            }

                            override fun onNegativeClick() {

                            }

                            override fun onPositiveClick() {
                                finish()
                            }

                        })
    }

    @SuppressLint("ResourceType")
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard)

        val fcmTokken:String? = PreferenceManager.getDefaultSharedPreferences(this).getString("fcm_tokken", "")

        // One instance per activity, so it survives configuration changes.
        dashboardViewModel = ViewModelProvider(this).get(CartViewModel::class.java)

        val testButton = findViewById<Button>(R.id.button_test)
        val fragmentContainer = findViewById<FrameLayout?>(R.id.fragment_container)
        bottomNavigation = findViewById(R.id.dashboard_bottom_navigation)
        globalIntentHandler = NavigationHandler(this)

        observeCart()

        // Build the bottom navigation menu
        val menu: Menu? = bottomNavigation?.getMenu()
        // Clearing first means ids 0..3 are the only items, whatever the layout's menu held.
        menu?.clear()
        menu?.add(0, 0, IntentKeys.homeTabIndex(), getString(R.string.navigation_menu_home))?.setIcon(R.drawable.navigation_home_icon)
        menu?.add(0, 1, IntentKeys.categoriesTabIndex(), getString(R.string.navigation_menu_categories))?.setIcon(R.drawable.navigation_home_categories)
        menu?.add(0, 2, IntentKeys.cartTabIndex(), getString(R.string.navigation_menu_cart))?.setIcon(R.drawable.navigation_cart_icon)
        menu?.add(0, 3, IntentKeys.profileTabIndex(), getString(R.string.navigation_menu_profile))?.setIcon(R.drawable.navigation_user_icon)

        // Inject custom badge for cart
        val menuPanelView = bottomNavigation?.getChildAt(0)
        val menuView: com.google.android.material.bottomnavigation.BottomNavigationMenuView = menuPanelView as com.google.android.material.bottomnavigation.BottomNavigationMenuView
        val cartIndex = IntentKeys.cartTabIndex();
        // The badge is attached to the item view at cartTabIndex(), which relies on that index
        // matching the cart item's position among the menu's item views.
        val shoppingCartView: com.google.android.material.bottomnavigation.BottomNavigationItemView = menuView.getChildAt(cartIndex) as com.google.android.material.bottomnavigation.BottomNavigationItemView
        badgeView = LayoutInflater.from(this.applicationContext).inflate(R.layout.navigation_notification_badge, shoppingCartView, true)
        cartBadge = badgeView?.findViewById(R.id.notifications_badge) as TextView?
        cartBadge?.visibility = View.GONE // Initially hide cart count


        // On menu item clicked, switch between views
        bottomNavigation?.setOnNavigationItemSelectedListener(this)


        // After recreation, the fragment manager restores fragments, so they are looked up by tag
        // instead of being duplicated; new instances are created only when no tag matches.
        this.homeFragment = supportFragmentManager.findFragmentByTag("0") ?: HomeFragment()
        this.categoriesFragment = supportFragmentManager.findFragmentByTag("1") ?: CategoryGridFragment()
        this.cartFragment = supportFragmentManager.findFragmentByTag("2") ?: CartFragment()
        this.landingPageFragment = supportFragmentManager.findFragmentByTag("4") ?: AuthFragment()
        this.profileFragment = supportFragmentManager.findFragmentByTag("3") ?: ProfileFragment()


        // After a recreation the restored tab fragments, found above by their tags, stay in place
        if (savedInstanceState == null) {
        // All five fragments go into one container, and showFragment then decides which one is
        // visible.
        val ft = supportFragmentManager.beginTransaction()
        ft.add(R.id.dashboard_container, homeFragment!!, "0")
        ft.add(R.id.dashboard_container, categoriesFragment!!, "1")
        ft.add(R.id.dashboard_container, cartFragment, "2")
        ft.add(R.id.dashboard_container, profileFragment, "3")
        ft.add(R.id.dashboard_container, landingPageFragment, "4")
        ft.commit()
        }

        // Intent handling runs 400 ms later, after the default tab has been shown and the
        // fragments added.
        Handler().postDelayed(Runnable {
            handleIntent(this@DashboardActivity)
        }, 400)

        // Starts on the home tab and highlights it.
        showFragment(0, true)





        // The update info task reports to UpdateCheckObserver when it succeeds; the static items
        // request below runs on the IO scheduler and delivers its result on the main thread.
        val appUpdateManager = AppUpdateManagerFactory.create(this)

        // Returns a task that delivers the app update info.
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        val updateCheckObserver:UpdateCheckObserver = UpdateCheckObserver(this);
        appUpdateInfoTask.addOnSuccessListener(updateCheckObserver)

        /*
        *
        * Fetch Static Items
        * */
        dashboardViewModel?.let { viewModel ->
            viewModel.staticItemWebService?.fetchStaticItems()
                    ?.subscribeOn(Schedulers.io())
                    ?.unsubscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(StaticItemsObserver(viewModel))
        }

    }

    /**
     * Fetches the cart and re-registers its observer each time the activity comes back to the
     * foreground, so the badge reflects changes made elsewhere.
     */
    override fun onResume() {
        super.onResume()
        observeCart()
    }
}
