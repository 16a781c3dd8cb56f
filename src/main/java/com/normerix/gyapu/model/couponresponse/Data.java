/*
 * Gson model of an applied coupon: its code, the discount, and the subtotal before and after the
 * discount.
 */
package com.normerix.gyapu.model.couponresponse;

import com.google.gson.annotations.SerializedName;

/**
 * discount is an Integer because CartFragment compares it with 0, which only an Integer 0
 * equals. A fractional discount fails to parse.
 */
public class Data {

    @SerializedName("coupon_code")
    public String couponCode;
    @SerializedName("discount")
    public Integer discount;
    /**
     * Number lets Gson keep whole or fractional totals as they are sent; callers convert with
     * intValue or doubleValue as they need.
     */
    @SerializedName("sub_total")
    public Number subTotal;
    @SerializedName("sub_total_with_discount")
    public Number subTotalWithDiscount;

    public String getCouponCode() {
        return couponCode;
    }

    public Integer getDiscount() {
        return discount;
    }

    public Number getSubTotal() {
        return subTotal;
    }

    public Number getSubTotalWithDiscount() {
        return subTotalWithDiscount;
    }

}
