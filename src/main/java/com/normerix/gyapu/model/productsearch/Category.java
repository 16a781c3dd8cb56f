/*
 * One category match in a search response, keeping _id, name and title as the separate strings the
 * server sends.
 */
package com.normerix.gyapu.model.productsearch;

import com.google.gson.annotations.SerializedName;

public class Category {

    @SerializedName("_id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("title")
    public String title;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

}
