/*
 * Carries no data of its own; code branches on which of the two constants it holds.
 */
package app.util;

/**
 * List shows every review with a loader footer; Briefing is the short preview on product detail.
 */
public enum ReviewListMode {
    List,
    Briefing
}
