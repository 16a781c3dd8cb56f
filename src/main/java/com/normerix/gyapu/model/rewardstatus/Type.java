/*
 * One type group: the Id_ under _id that names it by title, and the count of rewards in that
 * group.
 */
package com.normerix.gyapu.model.rewardstatus;

import com.google.gson.annotations.SerializedName;

public class Type {

    @SerializedName("_id")
    public Id_ id;
    @SerializedName("count")
    public Integer count;

    public Integer getCount() {
        return count;
    }

    public Id_ getId() {
        return id;
    }

}
