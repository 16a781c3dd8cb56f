/*
 * Gson wrapper for the payment option reply: the methods listed under data.
 */
package com.normerix.gyapu.model.paymentoption;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentOptionModel {

    @SerializedName("data")
    public List<Datum> data = null;

    public List<Datum> getData() {
        return data;
    }

}
