/*
 * Stand-in for the Auto Image Slider library (com.smarteist.autoimageslider) used by this app: the
 * indicator animation the app picks. SliderView keeps it but draws no indicator.
 */
package com.smarteist.autoimageslider;

/**
 * The library's enum has many more animations; only WORM is defined in this stub.
 */
public enum IndicatorAnimations {
    WORM
}
