/*
 * Gson data holder for a variant's active and available flags and its regular and sale price,
 * mapped from snake_case JSON keys. Each of the four fields is boxed, so a key absent from the
 * JSON leaves its field null, and callers must check for null before unboxing.
 */
package com.normerix.gyapu.model;

import com.google.gson.annotations.SerializedName;

public class Variant {
    @SerializedName("is_active")
    public Boolean isActive;
    @SerializedName("is_available")
    public Boolean isAvailable;
    @SerializedName("price")
    public Integer price;
    @SerializedName("sales_price")
    public Integer salesPrice;


    public Boolean getIsActive() {
        return isActive;
    }

    public Boolean getIsAvailable() {
        return isAvailable;
    }

    public Integer getPrice() {
        return price;
    }

    public Integer getSalesPrice() {
        return salesPrice;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public void setIsAvailable(Boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setSalesPrice(Integer salesPrice) {
        this.salesPrice = salesPrice;
    }


}
