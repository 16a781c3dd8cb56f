/*
 * Stand-in for the ImagePicker library (com.nguyenhoanglam.imagepicker) used by this app: where
 * CameraActivty saves a photo, a folder under the app's external pictures folder or, with
 * isFullPath, a full path.
 */
package com.nguyenhoanglam.imagepicker.model;

import java.io.Serializable;

public class SavePath implements Serializable {
    public static final SavePath DEFAULT = new SavePath("Camera", false);

    public final String path;
    public final boolean isFullPath;

    public SavePath(String path, boolean isFullPath) {
        this.path = path;
        this.isFullPath = isFullPath;
    }
}
