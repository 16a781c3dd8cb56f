/*
 * Payload of a search response, holding the matching products and the matching categories.
 * Products are parsed into the Product_ type from the homeheader package.
 */
package com.normerix.gyapu.model.productsearch;

import com.normerix.gyapu.model.homeheader.Product_;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    /**
     * Both lists stay null when their key is missing, while an empty JSON array gives an empty
     * list.
     */
    @SerializedName("products")
    public List<Product_> products = null;
    @SerializedName("category")
    public List<Category> category = null;

    public List<Category> getCategory() {
        return category;
    }

    public List<Product_> getProducts() {
        return products;
    }

}
