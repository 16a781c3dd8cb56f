/*
 * Five constants with short names and no fields or methods.
 */
package app.util;

public enum ResultKind {
    s,
    cs,
    c,
    r,
    cr;

};
