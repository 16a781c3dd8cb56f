/*
 * Gson model of an order detail's data: its cart items under the key cartItems, which is
 * camel-cased unlike the other keys.
 */
package com.normerix.gyapu.model.orderdetail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("cartItems")
    public List<CartItem> cartItems = null;

    public List<CartItem> getCartItems() {
        return cartItems;
    }

}
