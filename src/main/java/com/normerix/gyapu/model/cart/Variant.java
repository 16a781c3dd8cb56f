/*
 * Holds one product variant's id with its inventory, minimum order and maximum order counts, as
 * Gson parses them by @SerializedName.
 */
package com.normerix.gyapu.model.cart;

import com.google.gson.annotations.SerializedName;

public class Variant {
    @SerializedName("inventory")
    public Integer inventory;
    /**
     * Boxed Integers, so any of the three counts can be null. Nothing here checks minOrder against
     * maxOrder or inventory.
     */
    @SerializedName("max_order")
    public Integer maxOrder;
    @SerializedName("min_order")
    public Integer minOrder;
    @SerializedName("_id")
    public String id;

    public Integer getInventory() {
        return inventory;
    }

    public void setInventory(Integer inventory) {
        this.inventory = inventory;
    }

    public Integer getMaxOrder() {
        return maxOrder;
    }

    public void setMaxOrder(Integer maxOrder) {
        this.maxOrder = maxOrder;
    }

    public Integer getMinOrder() {
        return minOrder;
    }

    public void setMinOrder(Integer minOrder) {
        this.minOrder = minOrder;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
