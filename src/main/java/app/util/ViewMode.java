/*
 * Two layout modes for showing items, grid or list.
 */
package app.util;

public enum ViewMode {
    grid,
    list
}
