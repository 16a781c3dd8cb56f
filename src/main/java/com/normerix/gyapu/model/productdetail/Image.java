/*
 * Gson wrapper around one homeheader.Image_, used by the home, list and detail product models.
 */
package com.normerix.gyapu.model.productdetail;

import com.normerix.gyapu.model.homeheader.Image_;

import com.google.gson.annotations.SerializedName;

/**
 * A product image: the file sits under "document", so its path is document.path.
 */
public class Image {

    @SerializedName("document")
    public Image_ document;

    public Image_ getDocument() {
        return document;
    }

}
