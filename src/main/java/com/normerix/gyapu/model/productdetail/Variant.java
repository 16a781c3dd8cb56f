/*
 * Gson target for one purchasable variant of a product: its id, order cap, availability and two
 * prices. Every field is boxed, so each one is null whenever its key is missing from the JSON.
 */
package com.normerix.gyapu.model.productdetail;

import com.google.gson.annotations.SerializedName;

public class Variant {

    @SerializedName("_id")
    public String id;
    @SerializedName("max_order")
    public Integer maxOrder;
    @SerializedName("is_available")
    public Boolean isAvailable;
    /**
     * Prices are held as Number, so Gson accepts both whole and fractional amounts without
     * choosing int or double.
     */
    @SerializedName("actual_price")
    public Number actual_price;
    @SerializedName("actual_sales_price")
    public Number actual_sales_price;

    public Number getActual_price() {
        return actual_price;
    }

    public Number getActual_sales_price() {
        return actual_sales_price;
    }

    public String getId() {
        return id;
    }

    public Integer getMaxOrder() {
        return maxOrder;
    }

    /**
     * Returns null when the response has no is_available key, so a caller that unboxes the result
     * must check it first.
     */
    public Boolean isAvailable() {
        return isAvailable;
    }

}
