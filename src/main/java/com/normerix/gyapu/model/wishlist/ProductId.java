/*
 * The product inside a wishlist row: _id, name, url_key, and lists of images and variants. Images
 * use the productdetail Image type, but variants use the Variant type from the model package, not
 * the productdetail one.
 */
package com.normerix.gyapu.model.wishlist;

import com.normerix.gyapu.model.Variant;
import com.normerix.gyapu.model.productdetail.Image;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductId {

    @SerializedName("_id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("url_key")
    public String urlKey;
    /**
     * Both lists are null when their key is absent.
     */
    @SerializedName("image")
    public List<Image> image = null;
    @SerializedName("variant")
    public List<Variant> variant = null;

    public String getId() {
        return id;
    }

    public List<Image> getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getUrlKey() {
        return urlKey;
    }

    public List<Variant> getVariant() {
        return variant;
    }

}
