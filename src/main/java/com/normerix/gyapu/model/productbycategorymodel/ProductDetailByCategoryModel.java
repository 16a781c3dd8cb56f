/*
 * Gson model of one page of products in a category, with the page number and the totaldata count.
 */
package com.normerix.gyapu.model.productbycategorymodel;

import com.normerix.gyapu.model.homeheader.Product_;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProductDetailByCategoryModel {

    @SerializedName("data")
    public ArrayList<Product_> data = null;
    @SerializedName("page")
    public Integer page;
    @SerializedName("totaldata")
    public Integer totaldata;

    public ArrayList<Product_> getData() {
        return data;
    }

    public Integer getPage() {
        return page;
    }

    public Integer getTotaldata() {
        return totaldata;
    }

    /**
     * page can be set after parsing, unlike totaldata.
     */
    public void setPage(Integer page) {
        this.page = page;
    }

}
