/*
 * Gson model of one home-page group: its name and the products listed under it.
 */
package com.normerix.gyapu.model.home;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Datum {

    @SerializedName("group_name")
    public String groupName;
    @SerializedName("product")
    public List<Product> product = null;

    public String getGroupName() {
        return groupName;
    }

    public List<Product> getProduct() {
        return product;
    }

}
