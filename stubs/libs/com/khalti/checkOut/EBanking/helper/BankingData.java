/*
 * Stand-in for the Khalti payment SDK (com.khalti) used by this app: the bank a user picked in the
 * e-banking list, with the checkout's Config.
 */
package com.khalti.checkOut.EBanking.helper;

import com.khalti.checkOut.api.Config;

public class BankingData {
    public final String idx;
    public final String name;
    public final String logo;
    public final String icon;
    public final Config config;

    public BankingData(String idx, String name, String logo, String icon, Config config) {
        this.idx = idx;
        this.name = name;
        this.logo = logo;
        this.icon = icon;
        this.config = config;
    }
}
