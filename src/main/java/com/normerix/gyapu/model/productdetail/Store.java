/*
 * Gson model of a store, from which only the name is read.
 */
package com.normerix.gyapu.model.productdetail;

import com.google.gson.annotations.SerializedName;

public class Store {

    @SerializedName("name")
    public String name;

    public String getName() {
        return name;
    }

}
