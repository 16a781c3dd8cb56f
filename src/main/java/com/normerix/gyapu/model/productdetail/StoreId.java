/*
 * Gson model of a store reference: the store's id under _id plus the nested store object.
 */
package com.normerix.gyapu.model.productdetail;

import com.google.gson.annotations.SerializedName;

public class StoreId {

    @SerializedName("_id")
    public String id;
    @SerializedName("store")
    public Store store;

    public String getId() {
        return id;
    }

    public Store getStore() {
        return store;
    }

}
