/*
 * Stand-in for the ImagePicker library (com.nguyenhoanglam.imagepicker) used by this app: the picker
 * settings the app fills in field by field and passes as the "ImagePickerConfig" extra to
 * ImagePickerActivity or CameraActivty. Colours, folder mode and the folder title are carried but
 * not applied by those stand-in screens.
 */
package com.nguyenhoanglam.imagepicker.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Config implements Serializable {
    public static final String EXTRA_CONFIG = "ImagePickerConfig";

    public String toolbarColor;
    public String statusBarColor;
    public String toolbarTextColor;
    public String toolbarIconColor;
    public String progressBarColor;
    public String backgroundColor;
    public boolean isCameraOnly;
    public boolean isMultipleMode;
    public boolean isFolderMode;
    public boolean isShowCamera;
    public int maxSize;
    public String doneTitle;
    public String folderTitle;
    public String imageTitle;
    public String limitMessage;
    public SavePath savePath;
    public boolean isAlwaysShowDoneButton;
    public boolean isKeepScreenOn;
    public int requestCode;
    public ArrayList<Image> selectedImages;
}
