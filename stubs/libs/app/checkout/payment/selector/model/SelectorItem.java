/*
 * Stand-in for the Khalti payment SDK (com.khalti) used by this app: one bank in the e-banking list.
 */
package app.checkout.payment.selector.model;

public class SelectorItem {
    public final String idx;
    public final String name;
    public final String logo;
    public final String icon;

    public SelectorItem(String idx, String name, String logo, String icon) {
        this.idx = idx;
        this.name = name;
        this.logo = logo;
        this.icon = icon;
    }
}
