/*
 * Envelope for related products, where data holds the list or is null when the key is missing.
 */
package com.normerix.gyapu.model.relatedproduct;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RelatedProductModel {

    @SerializedName("data")
    public List<Datum> data = null;

    public List<Datum> getData() {
        return data;
    }

}
