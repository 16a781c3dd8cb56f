/*
 * Gson model of the static content in a header row, which is a single description string.
 */
package com.normerix.gyapu.model.homeheader;

import com.google.gson.annotations.SerializedName;

public class StaticContent {

    @SerializedName("description")
    public String description;

    public String getDescription() {
        return description;
    }

}
