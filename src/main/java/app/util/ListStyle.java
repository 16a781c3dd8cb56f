/*
 * The constants keep the server's lowercase spelling, because a name comparison is case-sensitive.
 */
package app.util;

/**
 * Layout style of a home section, compared by name with the server's option view_type.
 */
public enum ListStyle {
    grid,
    horizontal_scroll
}
