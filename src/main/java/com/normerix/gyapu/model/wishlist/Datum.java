/*
 * One wishlist row: the full product object under product_id, and whether that product is still a
 * favourite.
 */
package com.normerix.gyapu.model.wishlist;

import com.google.gson.annotations.SerializedName;

/**
 * isFavourite is a primitive because WishListFragment negates it directly. A missing key reads
 * as false.
 */
public class Datum {

    /**
     * Unlike isFavourite, productId is null when the key is missing.
     */
    @SerializedName("product_id")
    public ProductId productId;
    @SerializedName("is_favourite")
    public boolean isFavourite;

    public boolean getIsFavourite() {
        return isFavourite;
    }

    public ProductId getProductId() {
        return productId;
    }

}
