/*
 * Stand-in for the Khalti payment SDK (com.khalti) used by this app: null check used by the
 * vendored e-banking code.
 */
package com.khalti.utils;

public class EmptyUtil {
    public static boolean isNotNull(Object value) {
        return value != null;
    }
}
