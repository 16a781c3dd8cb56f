/*
 * Gson model of a header banner: the images it carries, each given by its path.
 */
package com.normerix.gyapu.model.homeheader;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Banner {

    @SerializedName("images")
    public List<Image_> images = null;

    public List<Image_> getImages() {
        return images;
    }

}
