/*
 * Gson model of a home-page variant's two prices: the list price under actual_price and the sales
 * price under actual_sales_price.
 */
package com.normerix.gyapu.model.home;

import com.google.gson.annotations.SerializedName;

public class Variant {

    @SerializedName("actual_price")
    public Number actualPrice;
    @SerializedName("actual_sales_price")
    public Number actualSalesPrice;

    public Number getActualPrice() {
        return actualPrice;
    }

    public Number getActualSalesPrice() {
        return actualSalesPrice;
    }

}
