/*
 * Reviewer object nested under user_id, of which only the name key is read.
 */
package com.normerix.gyapu.model.productreview;

import com.google.gson.annotations.SerializedName;

public class UserId {

    @SerializedName("name")
    public String name;

    public String getName() {
        return name;
    }

}
