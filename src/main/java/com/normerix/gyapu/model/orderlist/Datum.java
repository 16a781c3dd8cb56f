package com.normerix.gyapu.model.orderlist;

import com.google.gson.annotations.SerializedName;

public class Datum {

    @SerializedName("_id")
    public String id;
    @SerializedName("is_active")
    public Boolean isActive;
    @SerializedName("review")
    public Review review;

    public String getId() {
        return id;
    }

    public Review getReview() {
        return review;
    }

    public Boolean isActive() {
        return isActive;
    }

}
