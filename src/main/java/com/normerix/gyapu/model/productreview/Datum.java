/*
 * One review on a product's review page: when it was added, who wrote it (a nested object holding
 * only a name), the review text and its integer rating.
 */
package com.normerix.gyapu.model.productreview;

import com.google.gson.annotations.SerializedName;

public class Datum {

    /**
     * added_at stays the raw string from the server, and nothing here parses it.
     */
    @SerializedName("added_at")
    public String addedAt;
    @SerializedName("user_id")
    public UserId userId;
    @SerializedName("review")
    public String review;
    @SerializedName("rating")
    public Integer rating;

    public String getAddedAt() {
        return addedAt;
    }

    public Integer getRating() {
        return rating;
    }

    public String getReview() {
        return review;
    }

    public UserId getUserId() {
        return userId;
    }

}
