/*
 * Envelope of the reward status response, with all grouped counts under data.
 */
package com.normerix.gyapu.model.rewardstatus;

import com.google.gson.annotations.SerializedName;

public class RewardStatusModel {

    @SerializedName("data")
    public Data data;

    public Data getData() {
        return data;
    }

}
