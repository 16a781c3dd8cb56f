/*
 * Wraps a UserInterfaceUtil.SnackBarAction as a View click listener. Each click calls
 * action.action() and ignores the clicked view, and a null action fails only when a click happens.
 */
package app.ui.snackbar;

import android.view.View;

import com.khalti.utils.UserInterfaceUtil;

public final class SnackBarClickListener implements View.OnClickListener {
    public final UserInterfaceUtil.SnackBarAction action;

    public SnackBarClickListener(UserInterfaceUtil.SnackBarAction action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        action.action();
    }
}
