/*
 * Holds one menu section: a key string and the list of top-level Child entries under it, filled by
 * Gson. The child list stays null when the JSON omits it.
 */
package com.normerix.gyapu.model.categorymodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Data implements Serializable {
    @SerializedName("key")
    public String key;
    @SerializedName("child")
    public List<Child> child = null;

    public List<Child> getChild() {
        return this.child;
    }

    public String getKey() {
        return this.key;
    }

    public void setChild(List<Child> child) {
        this.child = child;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
