/*
 * Envelope of a search response, with the products and categories under data and the paging
 * numbers page, size and totaldata beside them.
 */
package com.normerix.gyapu.model.productsearch;

import com.google.gson.annotations.SerializedName;

public class ProductSearchModel {

    @SerializedName("data")
    public Data data;
    @SerializedName("page")
    public Integer page;
    @SerializedName("size")
    public Integer size;
    @SerializedName("totaldata")
    public Integer totaldata;

    public Data getData() {
        return data;
    }

    public Integer getPage() {
        return page;
    }

    public Integer getSize() {
        return size;
    }

    public Integer getTotaldata() {
        return totaldata;
    }

    /**
     * page is the only field with a setter, so a caller can store a page number on the parsed
     * model.
     */
    public void setPage(Integer page) {
        this.page = page;
    }

}
