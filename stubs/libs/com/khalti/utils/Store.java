/*
 * Stand-in for the Khalti payment SDK (com.khalti) used by this app: holds the Config of the
 * checkout that is open (set by KhaltiCheckOut.show), or null.
 */
package com.khalti.utils;

import com.khalti.checkOut.api.Config;

public class Store {
    private static Config config;

    public static Config getConfig() {
        return config;
    }

    public static void setConfig(Config config) {
        Store.config = config;
    }
}
