/*
 * Gson model of a header menu entry: a title, an icon image, a url and the is_internal flag sent
 * with it.
 */
package com.normerix.gyapu.model.homeheader;

import com.google.gson.annotations.SerializedName;

public class Menu {

    @SerializedName("title")
    public String title;
    @SerializedName("image")
    public Image_ image;
    @SerializedName("is_internal")
    public Boolean isInternal;
    @SerializedName("url")
    public String url;

    public Image_ getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Boxed, so an entry without is_internal returns null rather than false.
     */
    public Boolean isInternal() {
        return isInternal;
    }

}
