/*
 * Stand-in for the Khalti payment SDK (com.khalti) used by this app: returns its argument, or
 * throws NullPointerException for null.
 */
package com.khalti.utils;

public class GuavaUtil {
    public static <T> T checkNotNull(T reference) {
        if (reference == null) throw new NullPointerException();
        return reference;
    }
}
