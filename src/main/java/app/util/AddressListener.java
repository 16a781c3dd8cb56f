/*
 * Receives taps from an address widget: a change or bill-to-different tap for one address type, or
 * a request to add an address.
 */
package app.util;

public interface AddressListener {
    void onAddressAction(AddressType type, boolean action);
    void onAddAddress();
}
