/*
 * Payload of the reward status response. In each Status entry the key object carries a status
 * string, and in each Type entry it carries a title.
 */
package com.normerix.gyapu.model.rewardstatus;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reward counts grouped by status and by type. Each group's key arrives under "_id".
 */
public class Data {

    @SerializedName("status")
    public List<Status> status = null;
    @SerializedName("type")
    public List<Type> type = null;

    public List<Status> getStatus() {
        return status;
    }

    public List<Type> getType() {
        return type;
    }

}
