/*
 * One reward entry: the raw added_at string, a title, a status string, and a value kept as Number
 * so that whole and fractional amounts both parse.
 */
package com.normerix.gyapu.model.reward;

import com.google.gson.annotations.SerializedName;

public class Datum {

    @SerializedName("added_at")
    public String addedAt;
    @SerializedName("title")
    public String title;
    @SerializedName("value")
    public Number value;
    @SerializedName("status")
    public String status;

    public String getAddedAt() {
        return addedAt;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public Number getValue() {
        return value;
    }

}
