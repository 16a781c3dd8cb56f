/*
 * Holds the cart summary that Gson fills from JSON and that Data exposes through its cart field,
 * beside the item list. Each annotated field takes the value of the key named in its
 * @SerializedName, and a key missing from the response leaves its field null, except
 * shippingPrice. Accessors only read and write fields; no totals or counts are computed or checked
 * here.
 */
package com.normerix.gyapu.model.cart;

import com.normerix.gyapu.model.couponresponse.CouponResponseModel;
import com.normerix.gyapu.model.billing.Datum;

import com.google.gson.annotations.SerializedName;

public final class Cart {
    @SerializedName("is_guest")
    public Boolean isGuest;

    /**
     * Declared as Object, so Gson's generic adapter picks the type at runtime: a JSON string
     * becomes a String, a number a Double and an object a map. Check the type before casting.
     */
    @SerializedName("customer_id")
    public Object customerId;

    @SerializedName("guest_token")
    public String guestToken;

    @SerializedName("status")
    public String status;

    @SerializedName("item_count")
    public Integer itemCount;

    @SerializedName("item_qty")
    public Integer itemQty;

    @SerializedName("base_currency")
    public String baseCurrency;

    /**
     * Gson fills Number fields with a lazily parsed number, not an Integer or Double. Read this
     * and the other totals through doubleValue() or similar, not by casting.
     */
    @SerializedName("sub_total")
    public Number subTotal;

    @SerializedName("sub_total_with_discount")
    public Number subTotalWithDiscount;

    /**
     * The initializer runs in the implicit no-arg constructor that Gson calls. A response without
     * shipping_price keeps 0, but an explicit JSON null replaces it with null. The default 0 is an
     * Integer box, unlike parsed values.
     */
    @SerializedName("shipping_price")
    public Number shippingPrice = 0;

    @SerializedName("_id")
    public String id;

    @SerializedName("cart_id")
    public Integer cartId;

    public CouponResponseModel couponDetails;

    /**
     * Addresses, payment method and customer, as the checkout confirmation page reads them from the
     * stored checkout response.
     */
    @SerializedName("shipping_address")
    public Datum shippingAddress;

    @SerializedName("billing_address")
    public Datum billingAddress;

    /**
     * Written with its full package because the imported Datum name already means the billing type
     * used by the two address fields.
     */
    @SerializedName("payment_method")
    public com.normerix.gyapu.model.paymentoption.Datum paymentMethod;

    /**
     * This field, customerEmail and the address and payment fields have no setter, so they change
     * through Gson or direct assignment to the public field.
     */
    @SerializedName("customer_name")
    public String customerName;

    @SerializedName("customer_email")
    public String customerEmail;

    public final String getBaseCurrency() {
        return this.baseCurrency;
    }

    public final Datum getBillingAddress() {
        return this.billingAddress;
    }

    public final Integer getCartId() {
        return this.cartId;
    }

    public final CouponResponseModel getCouponDetails() {
        return couponDetails;
    }

    public final String getCustomerEmail() {
        return this.customerEmail;
    }

    public final Object getCustomerId() {
        return this.customerId;
    }

    public final String getCustomerName() {
        return this.customerName;
    }

    public final String getGuestToken() {
        return this.guestToken;
    }

    public final String getId() {
        return this.id;
    }

    public final Integer getItemCount() {
        return this.itemCount;
    }

    public final Integer getItemQty() {
        return this.itemQty;
    }

    public final com.normerix.gyapu.model.paymentoption.Datum getPaymentMethod() {
        return this.paymentMethod;
    }

    public final Datum getShippingAddress() {
        return this.shippingAddress;
    }

    public final Number getShippingPrice() {
        return this.shippingPrice;
    }

    public final String getStatus() {
        return this.status;
    }

    public final Number getSubTotal() {
        return this.subTotal;
    }

    public final Number getSubTotalWithDiscount() {
        return this.subTotalWithDiscount;
    }

    /**
     * Returns the boxed value, which is null when is_guest was missing, so unboxing it in a
     * condition throws NullPointerException.
     */
    public final Boolean isGuest() {
        return this.isGuest;
    }

    public final void setBaseCurrency(String baseCurrency) {
        this.baseCurrency = baseCurrency;
    }

    public final void setCartId(Integer cartId) {
        this.cartId = cartId;
    }

    public final void setCouponDetails(CouponResponseModel couponDetails) {
        this.couponDetails = couponDetails;
    }

    public final void setCustomerId(Object customerId) {
        this.customerId = customerId;
    }

    public final void setGuest(Boolean isGuest) {
        this.isGuest = isGuest;
    }

    public final void setGuestToken(String guestToken) {
        this.guestToken = guestToken;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setItemCount(Integer itemCount) {
        this.itemCount = itemCount;
    }

    public final void setItemQty(Integer itemQty) {
        this.itemQty = itemQty;
    }

    public final void setShippingPrice(Number shippingPrice) {
        this.shippingPrice = shippingPrice;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setSubTotal(Number subTotal) {
        this.subTotal = subTotal;
    }

    public final void setSubTotalWithDiscount(Number subTotalWithDiscount) {
        this.subTotalWithDiscount = subTotalWithDiscount;
    }
}
