/*
 * Two cart action values, Cart and Buy, with no behavior of their own.
 */
package app.util;

public enum CartAction {
    Cart,
    Buy
}
