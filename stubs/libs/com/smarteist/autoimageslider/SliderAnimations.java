/*
 * Stand-in for the Auto Image Slider library (com.smarteist.autoimageslider) used by this app: the
 * page transform the app picks. SliderView keeps it but switches pages without an animation.
 */
package com.smarteist.autoimageslider;

/**
 * The library's enum has many more transforms; only SIMPLETRANSFORMATION is defined in this stub.
 */
public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
