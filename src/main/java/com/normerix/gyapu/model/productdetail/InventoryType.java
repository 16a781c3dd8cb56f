/*
 * Gson model of one inventory type, carrying only its list of option strings.
 */
package com.normerix.gyapu.model.productdetail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InventoryType {

    @SerializedName("option")
    public List<String> option = null;

    public List<String> getOption() {
        return option;
    }

}
