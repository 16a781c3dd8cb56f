/*
 * Names which of the two addresses, billing or shipping, an address callback concerns.
 */
package app.util;

public enum AddressType {
    billing,
    shipping
}
