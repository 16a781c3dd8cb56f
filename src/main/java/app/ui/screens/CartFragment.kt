/*
 * Shows the shopping cart, either as a standalone screen or as the address step of checkout, and
 * builds the address JSON that checkout sends. onCreate reads the launch arguments and
 * preferences, and onCreateView binds the views, builds the web service, obtains both view models
 * and registers observers on them. onResume reloads the cart and, in checkout mode, restores or
 * fetches an address. addressDetail is shared by the address screens' results, the summary
 * renderer and the checkout button, which adds cart and guest fields to it before posting it
 * through the checkout activity's view model. Coupon codes go through the cart view model, and the
 * response is drawn by showCouponDiscount.
 */
package app.ui.screens

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.normerix.gyapu.R
import com.normerix.gyapu.activity.AddressCreateActivity
import com.normerix.gyapu.activity.AddressSettingActivity
import com.normerix.gyapu.activity.CheckOutActivity
import com.normerix.gyapu.model.couponresponse.CouponResponseModel
import com.normerix.gyapu.model.billing.Area as AllArea
import com.normerix.gyapu.model.billing.District as AllDistrict
import com.normerix.gyapu.model.billing.City as AllVdc
import com.normerix.gyapu.repository.RepositoryInterface
import app.adapter.CartAdapter
import app.ui.dialog.LoadingDialog
import app.util.AddressListener
import app.util.AddressType
import app.util.CartAddressView
import app.util.IntentKeys
import app.util.RetrofitClient
import app.viewmodel.AddressViewModel
import app.viewmodel.CartViewModel
import app.viewmodel.CartObserver as SaveAddressObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.DecimalFormat
import java.util.HashMap

import retrofit2.Retrofit

/**
 * Acts as its own click handler for the checkout and coupon buttons, and as the AddressListener
 * that the address panel calls back into.
 */
class CartFragment : Fragment(), View.OnClickListener, AddressListener {

    var applyCoupon: AppCompatButton? = null
    var couponCode: EditText? = null
    var layout_discountedAmt: LinearLayout? = null
    var layout_voucher: CardView? = null
    /**
     * onClick opens checkout from the plain cart only when this is above zero; otherwise it shows
     * the empty-cart toast.
     */
    var cartItemCount = 0

    /**
     * Created in onCreateView; until then the safe-call chain in fetchShippingCharge sends
     * nothing.
     */
    private var cartService : RepositoryInterface.CartProductWebService? = null
    var retrofit : Retrofit? = null

    /**
     * Read from preferences in onCreate; only the exact string "true" hides the voucher card.
     */
    var festive_condition : String? = null
    var noAddressFound : String? = null

    var rootView: View? = null

    var cartViewModel: CartViewModel? = null
    private var addressViewModel: AddressViewModel? = null

    var cartRecycler: RecyclerView? = null

    var cartToolbar: Toolbar? = null
    lateinit var cartAdapter: CartAdapter
    var cartDetailsContainer: RelativeLayout? = null

    var discountAmt: TextView? = null
    var cartSubtotal: TextView? = null
    var discountedTotalcart: TextView? = null
    lateinit var loadingDialog: LoadingDialog

    private var checkoutBtn: AppCompatButton? = null
    var toolbar_emptycartScreen: Toolbar? = null

    /**
     * Set from the fragment arguments in onCreate, defaulting to false when no arguments were
     * given; it decides whether the toolbar gets a back arrow.
     */
    var fromActivity = false
    /**
     * Holds the last fragment built by newInstance(), which is a separate object from this one.
     */
    var newInstance : CartFragment? = null

    /**
     * When true, the fragment is the first checkout step: toolbars are hidden, the button reads
     * "Continue" and saves the address instead of opening checkout.
     */
    var checkOutMode = false

    var container_nested_scroll_cart: NestedScrollView? = null
    var detailLayout: LinearLayout? = null

    @JvmField var shippingAmountText: TextView? = null
    @JvmField var shippingAmountContainer: RelativeLayout? = null
    @JvmField var shippingPrice: String? = null

    /**
     * The two request codes let onActivityResult tell the create-address result, which replaces
     * addressDetail, from the address-settings result, which merges into it.
     */
    var createAddress_requestCode = 98
    var AddressSetting_requestCode = 99
    /**
     * Refreshed from the "auth" preference in onCreateView and onAddressAction; an empty value is
     * treated as a guest user.
     */
    var authToken = ""

    var addressPanel: CartAddressView? = null
    /**
     * Starts as an empty object, so size() == 0 means no address has been chosen yet. It may hold
     * "shipping", "billing", "same_address", "cart_id" and "guest_token" entries.
     */
    var addressDetail: JsonObject? = JsonObject()

    // Requests the shipping charge for the given cart and district
    fun fetchShippingCharge(cartId: String?, districtName: String?) {
        // A null cartId or districtName is stored as a JSON null by addProperty rather than being
        // left out.
        val body = JsonObject()
        body.addProperty("cart_id", cartId)
        body.addProperty("district_name", districtName)
        // The request runs on the IO scheduler and ShippingPriceObserver receives the result on
        // the main thread, together with this fragment.
        cartService?.shippingPrice("cart/shipping/charge", body)
            ?.subscribeOn(Schedulers.io())
            ?.unsubscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(ShippingPriceObserver(this))
    }

    /**
     * Both flags are non-null asserted, so passing null throws. The bundle keys match the ones
     * onCreate reads back.
     */
    fun newInstance(from_activity: Boolean?, checkOutMode: Boolean?): CartFragment {
        newInstance = CartFragment()
        val args = Bundle()
        args.putBoolean("Bundle_from_activity", from_activity!!)
        args.putBoolean(IntentKeys.CHECKOUT_MODE, checkOutMode!!)
        newInstance?.setArguments(args)
        return newInstance!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.e("CARTFRAGMENT", "DESTROY VIEW")
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * The cart is reloaded on every resume, so changes made on other screens show up when the user
     * returns.
     */
    override fun onResume() {
        super.onResume()
        cartViewModel?.fetchCart(false)

        // In checkout mode the host must be a CheckOutActivity, because the cast below is
        // unchecked. The order of preference is the address already held here, then the payload
        // the activity kept from an earlier Continue press, then a fetch whose result arrives
        // through CartAddressObserver.
        if(checkOutMode){
            if (addressDetail != null && addressDetail!!.size() > 0) {
                showAddressSummary(addressDetail!!)
            }else{
                val requestPayload = (context as CheckOutActivity).requestPayload
                if (requestPayload != null && requestPayload.size() > 0) {
                    addressDetail = requestPayload
                    showAddressSummary(addressDetail!!)
                }else{
                    addressViewModel?.fetchAddresses(null, true)
                }
            }
        }
    }

    /**
     * Opens the create screen in add mode; onActivityResult handles its reply under
     * createAddress_requestCode.
     */
    override fun onAddAddress() {
        val intent = Intent(context!!, AddressCreateActivity::class.java).apply {
            putExtra(IntentKeys.ADDRESS_ADD, true)
        }
        startActivityForResult(intent,createAddress_requestCode)
    }

    /**
     * Guests, meaning an empty or unreadable token, go to the create screen with the cart flag;
     * logged-in users go to the address settings screen. Both receive the current address as a
     * JSON string, or an empty string when there is none.
     */
    override fun onAddressAction(addressType: AddressType, fromCart: Boolean) {
        val ctx = context!!
        authToken = try {
            PreferenceManager.getDefaultSharedPreferences(ctx).getString("auth", "") ?: ""
        } catch (e: Exception) { "" }

        if (authToken.isEmpty()) {
            val intent = Intent(context!!, AddressCreateActivity::class.java).apply {
                putExtra(IntentKeys.ADDRESS_ADD, true)
                putExtra(IntentKeys.CART, fromCart)
                putExtra(IntentKeys.ADDRESS_TYPE, addressType)
                putExtra(IntentKeys.ADDRESS_DETAIL, addressDetail?.toString() ?: "")
            }
            startActivityForResult(intent, createAddress_requestCode)
        } else {
            val intent = Intent(context!!, AddressSettingActivity::class.java).apply {
                putExtra(IntentKeys.ADDRESS_EDIT, true)
                putExtra(IntentKeys.ADDRESS_TYPE, addressType)
                putExtra(IntentKeys.ADDRESS_DETAIL, addressDetail?.toString() ?: "")
            }
            startActivityForResult(intent, AddressSetting_requestCode)
        }
    }

    /**
     * Arguments are read here, before onCreateView, so both flags are set when the views are
     * configured.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fromActivity = arguments?.getBoolean("Bundle_from_activity") ?: false
        checkOutMode = arguments?.getBoolean(IntentKeys.CHECKOUT_MODE) ?: false

        // The festive flag defaults to an empty string, which leaves the voucher card visible.
        val prefs = PreferenceManager.getDefaultSharedPreferences(context!!)
        festive_condition = prefs.getString("PREF_FESTIVE_CONDITION", "")
    }

    /**
     * The menu is only shown because onCreateView calls setHasOptionsMenu(true).
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_cart, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = super.onOptionsItemSelected(item)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_cart, container, false)

        val ctx = context!!
        authToken = try {
            PreferenceManager.getDefaultSharedPreferences(ctx).getString("auth", "") ?: ""
        } catch (e: Exception) { "" }

        cartRecycler = rootView?.findViewById(R.id.rv_cart)
        cartToolbar = rootView?.findViewById(R.id.toolbar_cart)
        toolbar_emptycartScreen = rootView?.findViewById(R.id.toolbar_cart_empty)
        val containerErrorLayout = rootView?.findViewById<LinearLayout>(R.id.container_error_layout)
        container_nested_scroll_cart = rootView?.findViewById(R.id.nested_container_cart)
        checkoutBtn = rootView?.findViewById(R.id.btn_cartdetail_checkout)
        shippingAmountText = rootView?.findViewById(R.id.tv_cartdetail_shipping_amt)
        shippingAmountContainer = rootView?.findViewById(R.id.container_shipping_amt)
        applyCoupon = rootView?.findViewById(R.id.btn_cartdetail_applycode)
        couponCode = rootView?.findViewById(R.id.et_voucher_code)
        layout_discountedAmt = rootView?.findViewById(R.id.container_discountedamt)

        detailLayout = rootView?.findViewById<LinearLayout>(R.id.container_cart_detailsin)


        // A new Retrofit client and service are built each time the view is created.
        retrofit = RetrofitClient.getClient("https://www.shop.example/api/")
        cartService = retrofit!!.create(RepositoryInterface.CartProductWebService::class.java)
        layout_voucher = rootView?.findViewById(R.id.layout_gyapu_voucher)

        if(festive_condition == "true"){
            layout_voucher?.visibility = View.GONE
        }else{
            layout_voucher?.visibility = View.VISIBLE
        }

        // The panel works on this fragment's root view and calls back through this listener, which
        // leads to onAddAddress and onAddressAction.
        addressPanel = CartAddressView(context!!, rootView!!, checkOutMode, this)
        if(checkOutMode){
            addressPanel?.setDeliveryOptionsVisibility(View.VISIBLE)
            // The label is a fixed literal rather than a string resource.
            checkoutBtn?.text = "Continue"
        }else{
            addressPanel?.setDeliveryOptionsVisibility(View.GONE)
        }

        cartDetailsContainer = rootView?.findViewById(R.id.container_cart_details)
        // Created with an empty message.
        loadingDialog = LoadingDialog(context!!, "")

        // TEXT CART DETAILS //
        cartSubtotal = rootView?.findViewById<TextView>(R.id.tv_cart_subtotal)
        discountAmt = rootView?.findViewById<TextView>(R.id.tv_cartdetail_discountedAmt)
        discountedTotalcart = rootView?.findViewById<TextView>(R.id.tv_cartdetail_pricewithDiscount)

        // BACK PRESS LISTENER ON TOOLBAR //
        if(checkOutMode){
            // Checkout mode hides both the normal and the empty-cart toolbars; the host activity
            // provides the navigation.
            toolbar_emptycartScreen?.visibility = View.GONE
            cartToolbar?.visibility = View.GONE
        }
        // The back arrow is added only when the fragment is opened from an activity, and
        // CartBackListener handles the tap.
        if(fromActivity){
            cartToolbar?.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
            cartToolbar?.setNavigationOnClickListener(CartBackListener(this))
        }

        // VIEW MODEL FOR CART OPERATIONS //
        cartViewModel = ViewModelProvider(this).get(CartViewModel::class.java)

        // VIEW MODEL FOR ADDRESS OPERATIONS //
        addressViewModel = ViewModelProvider(this).get(AddressViewModel::class.java)

        // SET THE ON CLICK LISTENER //
        checkoutBtn?.setOnClickListener(this)
        // Both buttons go to onClick, which tells them apart by identity.
        applyCoupon?.setOnClickListener(this)

        // OBSERVE CHANGES ON VIEW MODEL //
        addressViewModel?.let { it.addressState!!.observe(viewLifecycleOwner, CartAddressObserver(this)) }
        // Observers are bound to viewLifecycleOwner, so they are dropped when the view is
        // destroyed and added again when it is recreated. addressState and couponResult are
        // non-null asserted.
        cartViewModel?.let { it.couponResult!!.observe(viewLifecycleOwner, CouponApplyObserver(this)) }
        cartViewModel?.cart?.observe(viewLifecycleOwner, CartObserver(this)) // Observer for CartDetail

        // SET TOOLBAR OPTION MENU //
        setHasOptionsMenu(true)

        return rootView
    }

    /**
     * A null response changes nothing. When data is null, the discount test is false, so the row
     * is shown with every amount formatted as 0.00.
     */
    fun showCouponDiscount(response: CouponResponseModel?, animate: Boolean) {
        if (response == null) return
        try {
            // The applied code is shown as the hint of the voucher field, not as its text.
            couponCode?.hint = response.data?.couponCode
            // A zero discount hides the discount row, but the subtotal and total views are left as
            // they were.
            if (response.data?.discount == 0) {
                layout_discountedAmt?.visibility = View.GONE
            } else {
                layout_discountedAmt?.visibility = View.VISIBLE
                if (animate) {
                    YoYo.with(Techniques.FadeIn)
                        .duration(400)
                        .delay(100)
                        .playOn(layout_discountedAmt)
                }

                val discount: Float = response.data?.discount?.toFloat() ?: 0.0f
                // The pattern groups digits in threes and keeps two decimals; for example
                // 1234567.5 is shown as 1,234,567.50 and 0.0 as 0.00.
                discountAmt?.text = DecimalFormat("###,###,##0.00").format(discount.toString().toDouble())

                val subTotal: Float = response.data?.subTotal?.toFloat() ?: 0.0f
                cartSubtotal?.text = DecimalFormat("###,###,##0.00").format(subTotal.toString().toDouble())

                val subTotalWithDiscount: Float = response.data?.subTotalWithDiscount?.toFloat() ?: 0.0f
                discountedTotalcart?.text = DecimalFormat("###,###,##0.00").format(subTotalWithDiscount.toString().toDouble())
            }
            // The zoom on the total plays whenever animate is true, even when the discount row was
            // just hidden.
            if (animate) {
                YoYo.with(Techniques.ZoomIn)
                    .duration(400)
                    .delay(100)
                    .playOn(discountedTotalcart)
            }
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * Any exception in the coupon rendering above is printed and swallowed, so the views may be
     * left partly updated.
     */
    override fun onClick(v: View) {
        if (v === checkoutBtn) {
            if(!checkOutMode){
                if (cartItemCount > 0) {
                    startActivity(Intent(context!!, CheckOutActivity::class.java))
                } else {
                    Toast.makeText(context!!,
                        context?.getString(R.string.cart_empty_description),
                        Toast.LENGTH_LONG).show()
                }
            }else{
                // Continue is refused until an address exists; the page scrolls to the top, where
                // the address panel is.
                val detail = addressDetail
                if (detail == null || detail.size() == 0) {
                    Toast.makeText(context!!, context?.getString(R.string.shipping_address_empty), Toast.LENGTH_LONG).show()
                    container_nested_scroll_cart?.scrollTo(0, 0)
                    return
                }

                (context as CheckOutActivity).requestPayload = addressDetail

                // model is the same object as addressDetail and the activity's payload, so every
                // change below also stays in both.
                val model = addressDetail!!
                (context!! as CheckOutActivity).checkoutViewModel?.let { vm ->
                    vm.cartId = PreferenceManager.getDefaultSharedPreferences(vm.context!!).getString("PREF_CART_ID", "") ?: ""
                    vm.guestToken = PreferenceManager.getDefaultSharedPreferences(vm.context!!).getString("PREF_GUEST_TOKEN", "") ?: ""
                    // cart_id and guest_token come from preferences and are added only when
                    // missing, so values already in the payload are kept.
                    if (!model.has("cart_id")) model.addProperty("cart_id", vm.cartId)
                    if (!model.has("guest_token")) model.addProperty("guest_token", vm.guestToken)
                    // Removing same_address means that a later showAddressSummary call treats the
                    // added billing entry as a separate billing address.
                    if (model.has("same_address")) model.remove("same_address")

                    // Without a billing entry, the shipping object itself is reused as billing; if
                    // shipping is also missing, billing becomes JSON null.
                    if (!model.has("billing")) {
                        val shipObj = model.get("shipping")?.asJsonObject
                        val ship : JsonElement = shipObj ?: JsonNull.INSTANCE
                        model.add("billing", ship)
                    }

                    // Determine auth header
                    val authContext = vm.context!!
                    var token: String
                    try { token = PreferenceManager.getDefaultSharedPreferences(authContext).getString("auth", "") ?: "" } catch (e: Exception) { token = "" }

                    val headerMap = HashMap<String, String>()
                    headerMap["content-type"] = "application/json; charset=utf-8"
                    // The authorization header is sent only when a token exists; guests rely on
                    // the guest_token field in the body.
                    if (token.length > 0) headerMap["authorization"] = token

                    val call = vm.service.saveAddressCheckoutInfo(headerMap, model)
                    // The loading state is posted before the call is subscribed, and the observer
                    // given the view model receives the outcome on the main thread.
                    vm.errorState?.setValue(IntentKeys.LOADING)
                    call
                        ?.subscribeOn(Schedulers.io())
                        ?.unsubscribeOn(Schedulers.io())
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe(SaveAddressObserver(vm))
                }
            }
        }else if(v === applyCoupon){
            // An empty code shows a toast. A null text, which happens only without the field,
            // sends an empty code to applyCoupon.
            val couponCode = this.couponCode?.text?.toString()
            if (couponCode != null && couponCode.length == 0) {
                Toast.makeText(context!!, getString(R.string.coupon_code_empty), Toast.LENGTH_LONG).show()
            } else cartViewModel?.let { vm ->
                vm.applyCoupon(couponCode ?: "")
            }
        }
    }

    /**
     * Draws the shipping section and then either the billing section or the option to bill to a
     * different address. Each of the city, district and area fields may be either an id resolved
     * through the panel's locationLookup or a full object read with Gson.
     */
    fun showAddressSummary(model: JsonObject) {
        addressPanel?.noAddressLayout?.visibility = View.GONE

        var shippingAddressId = ""
        // Shipping *********************************************

        val view = addressPanel ?: return
        // The presence of the key is all that is checked; its value is never read.
        val sameAddress = model.has("same_address")
        if (model.has("shipping")) {
            val address = model.get("shipping")?.asJsonObject
            val vdcJ = address?.get("city")
            shippingAddressId = address?.get("add_id")?.asString ?: ""
            val vdc: AllVdc?
            vdc = if (vdcJ is JsonPrimitive) {
                view.locationLookup?.vdcByInternalId(vdcJ.asString ?: "")
            } else {
                Gson().fromJson(vdcJ?.asJsonObject, AllVdc::class.java)
            }

            val district: AllDistrict?
            val districtJObj = address?.get("district")
            district = if (districtJObj is JsonObject) {
                Gson().fromJson(districtJObj, AllDistrict::class.java)
            } else {
                view.locationLookup?.districtByInternalId(districtJObj?.asString ?: "")
            }

            val area: AllArea?
            val areaJobj = address?.get("area")
            area = if (areaJobj is JsonObject) {
                Gson().fromJson(areaJobj, AllArea::class.java)
            } else {
                view.locationLookup?.areaByInternalId(areaJobj?.asString ?: "")
            }

            val street = address?.get("address")?.asString ?: ""
            val contact = address?.get("mobile_no")?.asString ?: ""
            val dialing = address?.get("mobile_prefix")?.asString ?: ""
            val name = address?.get("full_name")?.asString ?: ""

            // With street "Main", area "A", city "C" and district "D" this gives "Main, A, C, D";
            // with an empty street it begins with a space, as in " A, C, D".
            val detailString = (if (street.isEmpty()) "" else "$street,") + " " + (area?.name ?: "") + ", " + (vdc?.name ?: "") + ", " + (district?.name ?: "")

            // The name is bold, followed by the dialing prefix and a hyphen when a prefix exists,
            // then the number, then the place line, each on its own line.
            val details = "<b>" + name + "</b><br>" + (if (dialing.isEmpty()) "" else "$dialing-") + contact + "<br>" + detailString
            // Android N and later use the legacy HTML mode; older versions use the single-argument
            // fromHtml.
            view.shippingDetail?.setText(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(details, Html.FROM_HTML_MODE_LEGACY) else Html.fromHtml(details))
            view.shippingAddressLayout?.visibility = View.VISIBLE
            view.noAddressLayout?.visibility = View.GONE
            // The title reads as ship-only only when a billing entry exists and same_address is
            // absent; otherwise it reads as ship-and-bill.
            if(model.has("billing") && !sameAddress){
                view.shippingTitle?.text = view.context.getString(R.string.ship_to)
            }else{
                view.shippingTitle?.text = view.context.getString(R.string.ship_bill_to)
            }

            view.infoText?.length
        }

        // Billing *********************************************
        if(model.has("billing") && !sameAddress){
            view.noAddressLayout?.visibility = View.GONE
            val address = model.get("billing")?.asJsonObject
            val addressId = address?.get("add_id")?.asString ?: ""
            // When the billing add_id matches the shipping one, the billing section is hidden as a
            // repeat. Two missing ids are both "" and also count as a match.
            if(shippingAddressId == addressId ){
                view.billToDifferentLayout?.visibility = View.VISIBLE
                view.setBillingVisibility(View.GONE)
            }else{
                view.setBillingVisibility(View.VISIBLE)
                view.billToDifferentLayout?.visibility = View.GONE
            }

            val vdc: AllVdc?
            val vdcJ = address?.get("city")
            vdc = if (vdcJ is JsonPrimitive) {
                view.locationLookup?.vdcByInternalId(vdcJ.asString ?: "")
            } else {
                Gson().fromJson(vdcJ?.asJsonObject, AllVdc::class.java)
            }

            val district: AllDistrict?
            val districtJObj = address?.get("district")
            district = if (districtJObj is JsonObject) {
                Gson().fromJson(districtJObj, AllDistrict::class.java)
            } else {
                view.locationLookup?.districtByInternalId(districtJObj?.asString ?: "")
            }

            val area: AllArea?
            val areaJobj = address?.get("area")
            area = if (areaJobj is JsonObject) {
                Gson().fromJson(areaJobj, AllArea::class.java)
            } else {
                view.locationLookup?.areaByInternalId(areaJobj?.asString ?: "")
            }

            val street = address?.get("address")?.asString ?: ""
            val contact = address?.get("mobile_no")?.asString ?: ""
            val dialing = address?.get("mobile_prefix")?.asString ?: ""
            val name = address?.get("full_name")?.asString ?: ""

            val detailString = (if (street.isEmpty()) "" else "$street,") + " " + (area?.name ?: "") + ", " + (vdc?.name ?: "") + ", " + (district?.name ?: "")
            val details = "<b>" + name + "</b><br>" + (if (dialing.isEmpty()) "" else "$dialing-") + contact + "<br>" + detailString
            view.billingDetail?.setText(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(details, Html.FROM_HTML_MODE_LEGACY) else Html.fromHtml(details))
            view.billingDetail?.visibility = View.VISIBLE
            view.billingTitle?.text = view.context.getString(R.string.bill_to)

        }else{
            // With no separate billing, only the option to bill to a different address is shown.
            view.setBillingVisibility(View.GONE)
            view.billToDifferentLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * Results with other request codes, or a cancelled settings screen, leave addressDetail
     * unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == createAddress_requestCode) {
            if(resultCode == Activity.RESULT_OK && data != null && data.hasExtra("RESULT_DATA")) {
                val result = data.getStringExtra("RESULT_DATA")
                // The create screen's reply replaces the whole address, so fields such as cart_id
                // added by an earlier Continue are dropped. A reply that is not a JSON object
                // makes the cast throw.
                val responseModel = JsonParser().parse(result) as JsonObject
                addressDetail = responseModel

                showAddressSummary(addressDetail!!)

            }
        }else if (requestCode == AddressSetting_requestCode && resultCode == Activity.RESULT_OK) {
            if(data != null && data.hasExtra(IntentKeys.RESULT_PUSH_EXTRA)) {
                val result = data.getStringExtra(IntentKeys.RESULT_PUSH_EXTRA)
                // The settings reply is merged instead: only shipping and billing are replaced,
                // and the other keys in addressDetail are kept.
                val responseModel = JsonParser().parse(result) as JsonObject

                // Replace the shipping and billing entries of the current address detail with the returned ones
                if (responseModel.has("shipping")) {
                    if (addressDetail?.has("shipping") == true) addressDetail?.remove("shipping")
                    val shipJson: JsonElement = responseModel.get("shipping")?.asJsonObject ?: JsonNull.INSTANCE
                    addressDetail?.add("shipping", shipJson)
                }
                if (responseModel.has("billing")) {
                    if (addressDetail?.has("billing") == true) addressDetail?.remove("billing")
                    val billObj = responseModel.get("billing")?.asJsonObject
                    val billJson: JsonElement = billObj ?: JsonNull.INSTANCE
                    addressDetail?.add("billing", billJson)
                }


                // The assignments in this class never store null in addressDetail, so the safe
                // calls above reach a real object before this assertion.
                showAddressSummary(addressDetail!!)
            }
        }
    }
}
