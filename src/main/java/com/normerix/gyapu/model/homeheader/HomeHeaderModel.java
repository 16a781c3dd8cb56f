/*
 * Gson wrapper for the home header reply: the rows under data, in the order the reply lists them.
 */
package com.normerix.gyapu.model.homeheader;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeHeaderModel {

    @SerializedName("data")
    public List<Datum> data = null;

    public List<Datum> getData() {
        return data;
    }

}
