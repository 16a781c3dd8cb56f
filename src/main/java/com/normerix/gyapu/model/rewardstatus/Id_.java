/*
 * Group key of a Type count, which names its group by the title string.
 */
package com.normerix.gyapu.model.rewardstatus;

import com.google.gson.annotations.SerializedName;

public class Id_ {

    @SerializedName("title")
    public String title;

    public String getTitle() {
        return title;
    }

}
