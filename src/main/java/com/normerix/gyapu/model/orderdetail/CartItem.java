/*
 * Gson model of one line in an order's detail: the product id, name and image, and both prices.
 */
package com.normerix.gyapu.model.orderdetail;

import com.normerix.gyapu.model.cart.ProductImage;

import com.google.gson.annotations.SerializedName;

/**
 * Unlike cart.CartItem, product_id here is the plain product id string.
 */
public class CartItem {

    @SerializedName("product_id")
    public String productId;
    @SerializedName("product_name")
    public String productName;
    /**
     * Shares cart.ProductImage, so the file path sits directly on the image object here.
     */
    @SerializedName("product_image")
    public ProductImage productImage;
    /**
     * price and sales_price are two separate keys; Number keeps each in whatever numeric form the
     * JSON holds, and each stays null when its key is absent.
     */
    @SerializedName("price")
    public Number price;
    @SerializedName("sales_price")
    public Number salesPrice;

    public Number getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public ProductImage getProductImage() {
        return productImage;
    }

    public String getProductName() {
        return productName;
    }

    public Number getSalesPrice() {
        return salesPrice;
    }

}
