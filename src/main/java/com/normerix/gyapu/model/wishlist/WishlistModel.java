/*
 * Envelope of the wishlist response, where data lists the rows or is null when the key is missing.
 */
package com.normerix.gyapu.model.wishlist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WishlistModel {

    @SerializedName("data")
    public List<Datum> data = null;

    public List<Datum> getData() {
        return data;
    }

}
