/*
 * Gson model of a product type: the id under _id and its name under product_type_name.
 */
package com.normerix.gyapu.model.productdetail;

import com.google.gson.annotations.SerializedName;

public class ProductType {

    @SerializedName("_id")
    public String id;
    @SerializedName("product_type_name")
    public String productTypeName;

    public String getId() {
        return id;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

}
