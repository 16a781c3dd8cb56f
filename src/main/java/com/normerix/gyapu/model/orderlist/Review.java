/*
 * Gson model of a review on an order line: its id, rating and text.
 */
package com.normerix.gyapu.model.orderlist;

import com.google.gson.annotations.SerializedName;

public class Review {

    @SerializedName("_id")
    public String id;
    /**
     * An Integer, so a fractional rating in the reply fails to parse.
     */
    @SerializedName("rating")
    public Integer rating;
    @SerializedName("review")
    public String review;

    public String getId() {
        return id;
    }

    public Integer getRating() {
        return rating;
    }

    public String getReview() {
        return review;
    }

}
