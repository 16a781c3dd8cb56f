/*
 * Gson envelope for a paged billing-address response: a success flag, a message, page, size and
 * totaldata counts, and the list of Datum entries under data. It is Serializable, and that holds
 * only when the list and every Datum in it are Serializable too.
 */
package com.normerix.gyapu.model.billing;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserBillingModel implements Serializable{

    @SerializedName("data")
    public List<Datum> data = null;
    @SerializedName("msg")
    public String msg;
    @SerializedName("page")
    public Integer page;
    @SerializedName("size")
    public Integer size;
    /**
     * Boxed; a missing success key reads as null, not false.
     */
    @SerializedName("success")
    public Boolean success;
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

    public Boolean getSuccess() {
        return success;
    }

    public Integer getTotaldata() {
        return totaldata;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setTotaldata(Integer totaldata) {
        this.totaldata = totaldata;
    }

}
