/*
 * Gson model of a district: its server id under _id and its name, the only field with a getter.
 */
package com.normerix.gyapu.model.billing;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable because Datum holds one. The id reaches callers only through the JSON that Gson
 * writes back out of a Datum, where CartAddressObserver flattens the district to its "_id".
 */
public class District implements Serializable {

    @SerializedName("_id")
    public String id;
    @SerializedName("name")
    public String name;

    public String getName() {
        return name;
    }

}
