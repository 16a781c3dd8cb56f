/*
 * Gson wrapper that holds an order's detail under the top-level data key.
 */
package com.normerix.gyapu.model.orderdetail;

import com.google.gson.annotations.SerializedName;

public class OrderDetailModel {

    @SerializedName("data")
    public Data data;

    public Data getData() {
        return data;
    }

}
