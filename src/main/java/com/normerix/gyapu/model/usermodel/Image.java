/*
 * Only path is declared, so Gson writes this back as a one-key object, or as an empty one when
 * path is null.
 */
package com.normerix.gyapu.model.usermodel;

import com.google.gson.annotations.SerializedName;

/**
 * Sent back whole, through Gson, as the "image" of a profile update.
 */
public class Image {

    @SerializedName("path")
    public String path;

    public String getPath() {
        return path;
    }

}
