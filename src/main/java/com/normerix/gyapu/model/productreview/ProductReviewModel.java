/*
 * Gson target for one page of product reviews: a list of Datum entries, a message, and the paging
 * numbers page, size and totaldata.
 */
package com.normerix.gyapu.model.productreview;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductReviewModel {

    /**
     * Stays null, not empty, when the response has no data key, so callers must check it before
     * iterating.
     */
    @SerializedName("data")
    public List<Datum> data = null;
    @SerializedName("msg")
    public String msg;
    @SerializedName("page")
    public Integer page;
    @SerializedName("size")
    public Integer size;
    @SerializedName("totaldata")
    public Integer totaldata;

    public List<Datum> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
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
     * Only msg, page and size have setters, while data and totaldata are set by parsing alone.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

}
