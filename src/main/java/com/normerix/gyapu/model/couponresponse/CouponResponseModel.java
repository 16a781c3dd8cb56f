/*
 * Gson model of the coupon reply: the server's message under msg and the coupon figures under
 * data; Gson leaves either null when its key is absent.
 */
package com.normerix.gyapu.model.couponresponse;

import com.google.gson.annotations.SerializedName;

public class CouponResponseModel {

    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public Data data;

    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

}
