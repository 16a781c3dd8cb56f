/*
 * Gson wrapper whose data key holds the market representative details.
 */
package com.normerix.gyapu.model.mrdetailmodel;

import com.google.gson.annotations.SerializedName;

public class MrDetailModel {

    @SerializedName("data")
    public Data data;

    public Data getData() {
        return data;
    }

}
