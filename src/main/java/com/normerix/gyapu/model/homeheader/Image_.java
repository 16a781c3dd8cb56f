/*
 * Gson model that holds one file path, reused wherever the server nests an image as an object with
 * a path.
 */
package com.normerix.gyapu.model.homeheader;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An image file by its path. Serializable because categorymodel.ChildMenu holds one. It is also
 * the document of a productdetail.Image.
 */
public class Image_ implements Serializable {

    @SerializedName("path")
    public String path;

    public String getPath() {
        return path;
    }

}
