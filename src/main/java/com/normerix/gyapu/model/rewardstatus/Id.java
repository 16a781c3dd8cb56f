/*
 * Group key of a Status count, whose status string names the group being counted.
 */
package com.normerix.gyapu.model.rewardstatus;

import com.google.gson.annotations.SerializedName;

public class Id {

    @SerializedName("status")
    public String status;

    public String getStatus() {
        return status;
    }

}
