/*
 * Gson model of one home header row, read from the data list of the header reply.
 */
package com.normerix.gyapu.model.homeheader;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One header row. type (banner, static_content or menu) picks which of the other fields is
 * shown.
 */
public class Datum {

    @SerializedName("type")
    public String type;
    /**
     * Layout options for this row, such as its view type and top padding.
     */
    @SerializedName("option")
    public Option option;
    @SerializedName("banner")
    public Banner banner;
    @SerializedName("static_content")
    public StaticContent staticContent;
    /**
     * A list, where banner and static content are single objects; it stays null when the reply has
     * no menu key.
     */
    @SerializedName("menu")
    public List<Menu> menu = null;

    public Banner getBanner() {
        return banner;
    }

    public List<Menu> getMenu() {
        return menu;
    }

    public Option getOption() {
        return option;
    }

    public StaticContent getStaticContent() {
        return staticContent;
    }

    public String getType() {
        return type;
    }

}
