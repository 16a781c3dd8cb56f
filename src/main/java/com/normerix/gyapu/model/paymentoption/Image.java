/*
 * Gson model of a payment method's logo, given only by its path.
 */
package com.normerix.gyapu.model.paymentoption;

import com.google.gson.annotations.SerializedName;

public class Image {

    @SerializedName("path")
    public String path;

    public String getPath() {
        return path;
    }

}
