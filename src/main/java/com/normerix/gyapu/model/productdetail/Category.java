/*
 * Gson model of a product's category, reduced to the id under _id and its title.
 */
package com.normerix.gyapu.model.productdetail;

import com.google.gson.annotations.SerializedName;

public class Category {

    @SerializedName("_id")
    public String id;
    @SerializedName("title")
    public String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

}
