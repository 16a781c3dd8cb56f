/*
 * Gson wrapper for the home reply: the product groups, in the order the reply lists them.
 */
package com.normerix.gyapu.model.home;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeModel {

    @SerializedName("data")
    public List<Datum> data = null;

    public List<Datum> getData() {
        return data;
    }

}
