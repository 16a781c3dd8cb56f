/*
 * Wraps a cart API reply: success and msg report the outcome and data carries the cart and its
 * items. Gson fills each field by the key in its @SerializedName, and a missing key leaves null.
 */
package com.normerix.gyapu.model.cart;

import com.google.gson.annotations.SerializedName;

public final class CartModel {
    @SerializedName("success")
    public Boolean success;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public Data data;

    public final Data getData() {
        return this.data;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final Boolean getSuccess() {
        return this.success;
    }

    public final void setData(Data data) {
        this.data = data;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final void setSuccess(Boolean success) {
        this.success = success;
    }
}
