/*
 * Gson model of the layout options for a header row.
 */
package com.normerix.gyapu.model.homeheader;

import com.google.gson.annotations.SerializedName;

public class Option {

    @SerializedName("view_type")
    public String viewType;
    /**
     * A boxed Integer that is null when the reply omits top_padding, so unboxing it without a
     * check throws on such rows.
     */
    @SerializedName("top_padding")
    public Integer topPadding;

    public Integer getTopPadding() {
        return topPadding;
    }

    public String getViewType() {
        return viewType;
    }

}
