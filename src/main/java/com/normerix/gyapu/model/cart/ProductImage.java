/*
 * Gson model of a product image that holds only the file path the server sends.
 */
package com.normerix.gyapu.model.cart;

import com.google.gson.annotations.SerializedName;

public class ProductImage {

    @SerializedName("path")
    public String path;

    public String getPath() {
        return path;
    }

}
