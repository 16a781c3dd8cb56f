package com.normerix.gyapu.model.relatedproduct;

import com.google.gson.annotations.SerializedName;

public class Datum {

    @SerializedName("product_id")
    public String productId;
    @SerializedName("url_key")
    public String urlKey;

    public String getProductId() {
        return productId;
    }

    public String getUrlKey() {
        return urlKey;
    }

}
