/*
 * One related product: product_id, url_key, name, and lists of images and variants. The lists
 * reuse the productdetail Image and Variant types, so the same price and availability getters work
 * on related products.
 */
package com.normerix.gyapu.model.relatedproduct;

import com.normerix.gyapu.model.productdetail.Image;
import com.normerix.gyapu.model.productdetail.Variant;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Datum {

    @SerializedName("product_id")
    public String productId;
    @SerializedName("url_key")
    public String urlKey;
    @SerializedName("name")
    public String name;
    /**
     * Both lists are null when their key is absent, and an empty JSON array gives an empty list
     * instead.
     */
    @SerializedName("image")
    public List<Image> image = null;
    @SerializedName("variant")
    public List<Variant> variant = null;

    public String getProductId() {
        return productId;
    }

    public String getUrlKey() {
        return urlKey;
    }

    public String getName() {
        return name;
    }

    public List<Image> getImage() {
        return image;
    }

    public List<Variant> getVariant() {
        return variant;
    }

}
