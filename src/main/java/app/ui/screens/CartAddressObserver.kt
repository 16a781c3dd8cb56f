/*
 * Observer for the cart screen's address state. It switches the address panel's delivery options
 * and no-address layout. From the first saved address it builds a shipping payload with the city,
 * district and area ids flattened. That payload, or a non-empty one the checkout host already
 * holds, becomes the fragment's addressDetail and is shown as the summary. The district name also
 * starts a shipping-charge lookup.
 */
package app.ui.screens

import android.preference.PreferenceManager
import android.view.View
import androidx.lifecycle.Observer
import app.util.IntentKeys
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.normerix.gyapu.activity.CheckOutActivity
import com.normerix.gyapu.model.billing.Datum
import com.normerix.gyapu.model.billing.UserBillingModel

/**
 * Handles Long codes, UserBillingModel and Throwable. Values of any other type are ignored.
 */
class CartAddressObserver(private val fragment: CartFragment) : Observer<Any> {
    /**
     * The panel calls are null-safe, so nothing changes on screen when addressPanel is null.
     */
    override fun onChanged(value: Any?) {
        when (value) {
            is Long -> {
                // Runs for every Long, the sentinels below included.
                IntentKeys.hideLoading()
                // Only the two exact sentinel Longs change the panel. Any other Long just hides
                // the loading indicator.
                if (value == IntentKeys.LOADING) {
                    fragment.addressPanel?.setDeliveryOptionsVisibility(View.GONE)
                } else if (value == -23456789011L) {
                    // In checkout mode the options show but the bill-to-different layout is
                    // hidden. Outside checkout mode the options are hidden.
                    if (fragment.checkOutMode) {
                        fragment.addressPanel?.setDeliveryOptionsVisibility(View.VISIBLE)
                        fragment.addressPanel?.billToDifferentLayout?.visibility = View.GONE
                    } else {
                    fragment.addressPanel?.setDeliveryOptionsVisibility(View.GONE)}
                    // With no address detail, the "no address" layout shows instead of the
                    // shipping summary.
                    if (fragment.addressDetail == null) {
                        fragment.addressPanel?.shippingAddressLayout?.visibility = View.GONE
                        fragment.addressPanel?.noAddressLayout?.visibility = View.VISIBLE
                    }
                }
            }

            is UserBillingModel -> {
                if (fragment.checkOutMode) {
                    fragment.addressPanel?.setDeliveryOptionsVisibility(View.VISIBLE)
                }else{
                    fragment.addressPanel?.setDeliveryOptionsVisibility(View.GONE)
                }
                // Any exception while building the address is printed and ignored. The panel keeps
                // the state set above.
                try {
                    val userAddress: List<Datum>? = value.getData()
                    // Null data counts as an empty list. Only the first address is used.
                    val size = userAddress?.size ?: 0
                    if (size > 0) {
                        fragment.addressPanel?.noAddressLayout?.visibility = View.GONE
                        val userNewAddress = userAddress?.get(0)

                        val gson = Gson()
                        // The first address is turned into JSON and parsed back, giving a mutable
                        // tree whose nested fields can be read and replaced.
                        val jsonString = gson.toJson(userNewAddress)
                        val requestPayload = JsonObject()
                        val jsonObject = JsonParser().parse(jsonString).asJsonObject
                        // The nested city, district and area objects are flattened to their _id
                        // strings, and a missing one becomes "". For example,
                        // {"city":{"_id":"c1"}} becomes "city":"c1".
                        val city = jsonObject.get("city")?.asJsonObject?.get("_id")?.asString
                        val district = jsonObject.get("district")?.asJsonObject?.get("_id")?.asString
                        val districtName = jsonObject.get("district")?.asJsonObject?.get("name")?.asString
                        // context!! throws when the fragment is detached. The catch below absorbs
                        // it, and the summary is left unchanged.
                        val prefs = PreferenceManager.getDefaultSharedPreferences(fragment.context!!)
                        // A missing cart id reads as a single space, which is not null, so the
                        // lookup then depends on districtName alone.
                        val cartId = prefs.getString("PREF_CART_ID", " ")
                        if (districtName != null && cartId != null) {
                            // The shipping charge is looked up by district name, not by id.
                            fragment.fetchShippingCharge(cartId, districtName)
                        }


                        val area = jsonObject.get("area")?.asJsonObject?.get("_id")?.asString

                        // Remove existing fields
                        jsonObject.remove("area")
                        // Each nested object is removed before its id string is added, so the
                        // other address fields stay as they were.
                        jsonObject.remove("district")
                        jsonObject.remove("city")

                        jsonObject.add("area", JsonPrimitive(area ?: ""))
                        jsonObject.add("city", JsonPrimitive(city ?: ""))
                        jsonObject.add("district", JsonPrimitive(district ?: ""))

                        // The payload wraps the flattened address as {"shipping": {...}}.
                        requestPayload.add("shipping", jsonObject)

                        // This throws unless the host is a CheckOutActivity whose requestPayload
                        // is a JsonObject. A non-empty user payload takes priority over the saved
                        // address.
                        val userProvidedPayload = (fragment.context as CheckOutActivity).requestPayload as JsonObject
                        if (userProvidedPayload.size() > 0) {
                            fragment.addressDetail = userProvidedPayload
                        }
                        if ((fragment.addressDetail?.size() ?: 0) == 0) {
                            fragment.addressDetail = requestPayload
                        }
                        // This is non-null here because an empty addressDetail was just filled.
                        fragment.showAddressSummary(fragment.addressDetail!!)

                    } else {
                        // With no saved address the summary is hidden, and noAddressLayout is left
                        // as it was.
                        fragment.addressPanel?.shippingAddressLayout?.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            is Throwable -> {
                // On error, the delivery options are hidden.
                fragment.addressPanel?.setDeliveryOptionsVisibility(View.GONE)
            }
        }
    }
}
