/*
 * Gson wrapper for a category reply, whose content sits under the top-level data key.
 */
package com.normerix.gyapu.model.categorymodel;

import com.google.gson.annotations.SerializedName;

public class CategorizedModel {

    @SerializedName("data")
    public Data data;

    public Data getData() {
        return data;
    }

}
