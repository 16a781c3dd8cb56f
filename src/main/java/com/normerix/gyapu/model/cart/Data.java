/*
 * Holds the data section of a cart reply: the cart summary, its line items and a favourites list,
 * each filled by Gson from the keys in @SerializedName.
 */
package com.normerix.gyapu.model.cart;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {
    /**
     * IsFavourite has no fields, so only the number of entries in this list carries information.
     */
    @SerializedName("isfavourite")
    public List<IsFavourite> isFavourites;

    @SerializedName("cart")
    public Cart cart;

    @SerializedName("cartItems")
    public List<CartItem> cartItems = null;

    public Cart getCart() {
        return cart;
    }

    public List<CartItem> getCartItems() {
        return cartItems;
    }

    public List<IsFavourite> getIsFavourites() {
        return isFavourites;
    }

    public void setIsFavourites(List<IsFavourite> isFavourites) {
        this.isFavourites = isFavourites;
    }

    public void setCart(Cart cart) {
        this.cart = cart;
    }

    public void setCartItems(List<CartItem> cartItems) {
        this.cartItems = cartItems;
    }
}
