/*
 * Runs a deferred change to the checkout loading dialog: type 0 shows it with a wait message and
 * type 1 dismisses it. The owner must be a CheckoutLoadingObserver or the cast fails, and any
 * other type throws.
 */
package app.listener;

import app.ui.dialog.LoadingDialog;

public final class DelayedAction implements Runnable {
    public final int type;
    public final Object owner;

    @Override
    public final void run() {
        if (type == 0) {
            LoadingDialog loadingDialog = ((CheckoutLoadingObserver) this.owner).activity.loadingDialog;
            if (loadingDialog != null) {
                loadingDialog.show("Please wait..");
            }
        } else if (type == 1) {
            LoadingDialog loadingDialog = ((CheckoutLoadingObserver) this.owner).activity.loadingDialog;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } else {
            throw null;
        }
    }

    public DelayedAction(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }
}
