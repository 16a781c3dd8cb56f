/*
 * Gson wrapper that holds a product's detail under the data key.
 */
package com.normerix.gyapu.model.productdetail;

import com.google.gson.annotations.SerializedName;

public class ProductDetailModel {

    @SerializedName("data")
    public Data data;

    public Data getData() {
        return data;
    }

}
