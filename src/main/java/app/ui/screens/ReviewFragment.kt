/*
 * Shows the final review step of checkout. It reads a cart response saved as JSON in the default
 * shared preferences, parses it with Gson, and fills in the price, address, payment and customer
 * views along with a list of cart items. onCreateView binds the views, and onResume rebuilds all
 * displayed content on every resume, so it depends on the views already being bound. The confirm
 * button sends the cart id and guest token through the hosting activity's view model and hands the
 * result to a CheckoutObserver on the main thread. The back button asks the activity to move back
 * a step.
 */
package app.ui.screens

import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.CartItemAdapter
import app.util.ImageUrls
import app.util.IntentKeys
import app.viewmodel.CheckoutObserver
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.normerix.gyapu.R
import com.normerix.gyapu.activity.CheckOutActivity
import com.normerix.gyapu.model.cart.CartModel as CheckoutConfirmModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.DecimalFormat

class ReviewFragment : Fragment(), View.OnClickListener {
    var infoText: TextView? = null

    var shippingInfoContainer: LinearLayout? = null

    var billingInfoContainer: LinearLayout? = null

    var shippingChargeContainer: LinearLayout? = null

    var shippingChargeText: TextView? = null

    var shippingInfoText: TextView? = null

    var billingInfoText: TextView? = null

    var paymentIcon: ImageView? = null

    var paymentTitleText: TextView? = null

    var subTotalText: TextView? = null

    var totalText: TextView? = null

    var confirmButton: AppCompatButton? = null

    /**
     * Assigned in onCreateView; reading it before then throws an uninitialized-property exception.
     */
    lateinit var btnGoBack: AppCompatButton

    var itemsRecyclerView: RecyclerView? = null

    private var rootView: View? = null

    /**
     * Replaced on every onResume from preferences; when Gson yields null, every section below
     * falls back to its default text or hidden state.
     */
    private var confirmModel: CheckoutConfirmModel? = null
    private var adapter: CartItemAdapter? = null

    /**
     * Read once when the view is created; only the exact string "true" switches the payment icon
     * to the promo image.
     */
    private var festiveCondition: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_checkoutconfirmation, container, false)
        // Throws if the fragment is not attached, since context is null then.
        val pref = PreferenceManager.getDefaultSharedPreferences(context!!)
        festiveCondition = pref.getString("PREF_FESTIVE_CONDITION", "")
        infoText = rootView?.findViewById(R.id.tv_confirmationpage_info)
        rootView?.findViewById<LinearLayout>(R.id.container_payment_method)
        shippingInfoContainer = rootView?.findViewById(R.id.container_payment_shippinginfo)
        billingInfoContainer = rootView?.findViewById(R.id.container_payment_billinginfo)
        shippingChargeContainer = rootView?.findViewById(R.id.container_confirmation_shipping_charge)
        shippingChargeText = rootView?.findViewById(R.id.tv_confirmation_shippingCharge)
        shippingInfoText = rootView?.findViewById(R.id.tv_confirmationpage_shipping_info)
        billingInfoText = rootView?.findViewById(R.id.tv_confirmationpage_billing_info)
        paymentIcon = rootView?.findViewById(R.id.iv_confirmationpage_paymenticon)
        paymentTitleText = rootView?.findViewById(R.id.tv_confirmationpage_paymenttitle)
        subTotalText = rootView?.findViewById(R.id.tv_confirmation_sub_total)
        totalText = rootView?.findViewById(R.id.tv_confirmation_total)
        confirmButton = rootView?.findViewById(R.id.btn_confirmationpage_confirm)
        itemsRecyclerView = rootView?.findViewById(R.id.rv_confirmationpage)
        // The non-null cast means the layout must contain this id, or view creation fails here.
        btnGoBack = rootView?.findViewById<AppCompatButton>(R.id.btn_confirmationpage_goback) as AppCompatButton
        confirmButton?.setOnClickListener(this)
        btnGoBack.setOnClickListener(this)
        return rootView
    }

    override fun onResume() {
        super.onResume()
        try {
            // Totals start at zero, so a missing cart shows "Rs. 0.00" rather than blank text.
            var subTotal = 0F
            var shippingPrice = 0F
            var total = 0F
            val pref = PreferenceManager.getDefaultSharedPreferences(context!!)
            val json = pref.getString("pref_checkout_response", "")
            confirmModel = Gson().fromJson(json, CheckoutConfirmModel::class.java)
            confirmModel?.let { model ->
                subTotal = model.data?.cart?.subTotal?.toFloat() ?: 0F
                shippingPrice = model.data?.cart?.shippingPrice?.toFloat() ?: 0F
                // The total line shows the discounted subtotal; shippingPrice is displayed
                // separately and is not added to it here.
                total = model.data?.cart?.subTotalWithDiscount?.toFloat() ?: 0F
            }

            // Going through toString keeps the float's short decimal form before widening to
            // double; for example, 1234567.8F is shown as "Rs. 1,234,567.80" because DecimalFormat
            // repeats the last three-digit grouping.
            subTotalText?.let { it.text = "Rs. ${DecimalFormat("###,###,##0.00").format(subTotal.toString().toDouble())}" }
            totalText?.let { it.text = "Rs. ${DecimalFormat("###,###,##0.00").format(total.toString().toDouble())}" }

            // The charge row is only ever made visible here, so with zero or missing shipping its
            // visibility stays as the layout defines it.
            if (shippingPrice > 0) {
                shippingChargeContainer?.visibility = View.VISIBLE
                shippingChargeText?.let { it.text = "Rs. ${DecimalFormat("###,###,##0.00").format(shippingPrice.toString().toDouble())}" }
            }

            confirmModel?.data?.cart?.shippingAddress?.let { info ->
                shippingInfoContainer?.visibility = View.VISIBLE

                val areaName = info.area?.name ?: ""
                val districtName = info.district?.name ?: ""
                val cityName = info.city?.name ?: ""
                // The street part and its comma are dropped when empty; for example, address "H",
                // area "A", city "C", district "D" gives "H, A, C, D", while an empty address
                // gives " A, C, D".
                val address =  "${if (!info.address.isNullOrEmpty()) "${info.address ?: ""}," else ""} $areaName, $cityName, $districtName"
                val phoneNo = info.mobileNo ?: ""
                val phonePrefix = info.mobilePrefix ?: ""
                // A prefix "P" and number "N" become "P-N"; with no prefix only the number is
                // shown.
                val justifyPhoneNo = if (phonePrefix.isNotEmpty()) "$phonePrefix-$phoneNo" else phoneNo
                val firstName = info.fullName ?: ""

                // The <br> tags split the block into a bold name line, a phone line and an address
                // line once it is parsed by Html.fromHtml.
                val objectText  = "<b>$firstName</b> <br>$justifyPhoneNo <br>$address"
                    // The two-argument fromHtml exists only from API 24 (N); older devices use the
                    // single-argument form.
                    shippingInfoText?.text =  if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
                        Html.fromHtml(objectText,Html.FROM_HTML_MODE_LEGACY)
                    } else {
                        Html.fromHtml(objectText)
                    }
            } ?: run {
                // With no shipping address in the response, the whole shipping block is hidden.
                shippingInfoContainer?.visibility = View.GONE
            }
            // Billing uses exactly the same formatting as shipping, so a change to one block's
            // layout needs the same change in the other.
            confirmModel?.data?.cart?.billingAddress?.let { info ->
                billingInfoContainer?.visibility = View.VISIBLE

                val areaName = info.area?.name ?: ""
                val districtName = info.district?.name ?: ""
                val cityName = info.city?.name ?: ""
                val address = "${if (!info.address.isNullOrEmpty()) "${info.address ?: ""}," else ""} $areaName, $cityName, $districtName"
                val phoneNo = info.mobileNo ?: ""
                val phonePrefix = info.mobilePrefix ?: ""
                val justifyPhoneNo = if (phonePrefix.isNotEmpty()) "$phonePrefix-$phoneNo" else phoneNo
                val firstName = info.fullName ?: ""


                val objectText  = "<b>$firstName</b> <br>$justifyPhoneNo <br>$address"

                billingInfoText?.text =  if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
                Html.fromHtml(objectText,Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(objectText)
            }

            } ?: run {
                billingInfoContainer?.visibility = View.GONE
            }

            paymentTitleText?.let {
                // A missing method name shows as empty text rather than hiding the title.
                val paymentMethod = confirmModel?.data?.cart?.paymentMethod?.methodName ?: ""
                it.text = paymentMethod
            }

            val iconPath = confirmModel?.data?.cart?.paymentMethod?.image?.path ?: ""
            // The icon is shown only when the payment method has an image path, so festive mode
            // has no effect when the path is empty.
            if (iconPath.isNotEmpty()) {
                // festive mode shows the promo icon instead of the payment method's own image
                if (festiveCondition.equals("true")) {
                    paymentIcon?.visibility = View.VISIBLE

                    // The !! on paymentIcon throws if the view was not found, and the catch below
                    // then swallows the exception.
                    Glide.with(context!!)
                        .load(R.mipmap.black_friday)
                        .placeholder(R.drawable.ic_default_placeholder)
                        .into(paymentIcon!!)
                } else {
                    // ImageUrls builds the remote URL from the stored path; 200 and 200 are passed
                    // as its first two arguments.
                    val path = ImageUrls.ImageUrlBuilder.buildUrl(200, 200, iconPath)
                    paymentIcon?.visibility = View.VISIBLE

                    Glide.with(context!!)
                        .load(path)
                        .placeholder(R.drawable.ic_default_placeholder)
                        .into(paymentIcon!!)
                }

            } else {
                paymentIcon?.visibility = View.GONE
            }

            // Missing customer fields show as "-", and the <br> puts the email on its own line
            // after fromHtml.
            val customerName = StringBuilder().append("Customer Name: ")
                .append(confirmModel?.data?.cart?.customerName ?: "-")
                .append(" <br>")
                .append("Customer Email: ")
                .append(confirmModel?.data?.cart?.customerEmail ?: "-")
                .toString()

            infoText?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    it.text = Html.fromHtml(customerName, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    it.text = Html.fromHtml(customerName)
                }
            }

            // A new adapter is created on every resume; with no items it is given an empty list,
            // so the list renders empty instead of failing.
            adapter = CartItemAdapter(
                context!!,
                confirmModel?.data?.cartItems ?: ArrayList()
            )
            itemsRecyclerView?.let { recycler ->
                recycler.layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.VERTICAL, false)
                recycler.adapter = adapter
            }

        }catch (e: Exception){
            // Any failure above is only printed, so views filled before the exception keep their
            // values and later ones keep their previous state.
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_confirmationpage_confirm -> {
                // Throws ClassCastException if the fragment is hosted by any activity other than
                // CheckOutActivity.
                val activity = context as CheckOutActivity
                // If the activity has no view model, the click does nothing.
                activity.checkoutViewModel?.apply {
                    // The cart id is read from preferences at click time and stored on the view
                    // model before the request body is built from it.
                    cartId = PreferenceManager.getDefaultSharedPreferences(this.context!!).getString("PREF_CART_ID", "")
                    val baseJSON = JsonObject().apply {
                        addProperty("cart_id", cartId)
                        addProperty("guest_token", guestToken)
                    }
                    // LOADING is posted before the request starts, so anything observing
                    // verifyResult can show progress while the call is in flight.
                    verifyResult?.value = IntentKeys.LOADING
                    val tokenContext = this.context!!
                    var authToken = ""
                    try {
                        // Any failure while reading the token leaves it empty, and the
                        // authorization header is then left out.
                        authToken = PreferenceManager.getDefaultSharedPreferences(tokenContext).getString("auth", "") ?: ""
                    } catch (e: Exception) {
                        // without a stored token the request goes out as a guest
                    }
                    val headers = hashMapOf<String, String>().apply {
                        put("content-type", "application/json; charset=utf-8")
                        if (authToken.isNotEmpty()) {
                            put("authorization", authToken)
                        }
                    }
                    // The observable may be null, so the safe-call chain then sends nothing and
                    // the result stays at LOADING.
                    val observable = service.confirmPurchase(headers, baseJSON)
                    // The network work and unsubscription run on the IO scheduler, and
                    // CheckoutObserver receives results on the Android main thread.
                    observable?.subscribeOn(Schedulers.io())
                        ?.unsubscribeOn(Schedulers.io())
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe(CheckoutObserver(this))
                }
            }
            R.id.btn_confirmationpage_goback -> {
                val activity = context as CheckOutActivity
                activity.let {
                    // Navigation back is left entirely to the activity; the fragment keeps no step
                    // state of its own.
                    it.goToPreviousStep()
                }
            }
            else->{

            }
        }
    }
}
