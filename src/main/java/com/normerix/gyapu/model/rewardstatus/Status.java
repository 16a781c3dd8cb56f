/*
 * One status group: the Id under _id that names the status, and how many rewards fall in that
 * group.
 */
package com.normerix.gyapu.model.rewardstatus;

import com.google.gson.annotations.SerializedName;

public class Status {

    @SerializedName("_id")
    public Id id;
    @SerializedName("count")
    public Integer count;

    public Integer getCount() {
        return count;
    }

    public Id getId() {
        return id;
    }

}
