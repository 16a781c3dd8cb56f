/*
 * Declares the three outcomes that a two-button message dialog reports to its caller.
 */
package app.core.ui.dialog;

/**
 * Button callbacks of a MessageDialog: positive, negative, and cancelled without a button.
 */
public interface PurchaseAlertActions {

    void onPositiveClick();

    void onNegativeClick();

    void onDismiss();
}
