/*
 * Gson model of the seller object under seller_id, giving the seller's id and its company.
 */
package com.normerix.gyapu.model.productdetail;

import com.google.gson.annotations.SerializedName;

public class SellerId {

    @SerializedName("_id")
    public String id;
    @SerializedName("company")
    public Company company;

    public Company getCompany() {
        return company;
    }

    public String getId() {
        return id;
    }

}
