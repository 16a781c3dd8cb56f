/*
 * Stand-in for the Khalti payment SDK (com.khalti) used by this app: the action a snack bar's
 * button runs (app.ui.snackbar.SnackBarClickListener).
 */
package com.khalti.utils;

public class UserInterfaceUtil {
    public interface SnackBarAction {
        void action();
    }
}
