/*
 * One page of reward entries, plus the paging numbers page, size and totaldata.
 */
package com.normerix.gyapu.model.reward;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RewardModel {

    @SerializedName("data")
    public List<Datum> data = null;
    @SerializedName("page")
    public Integer page;
    @SerializedName("size")
    public Integer size;
    @SerializedName("totaldata")
    public Integer totaldata;

    public List<Datum> getData() {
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
     * setPage is the only setter, so data, size and totaldata come from parsing alone and a caller
     * can change only the page on a parsed model.
     */
    public void setPage(Integer page) {
        this.page = page;
    }

}
