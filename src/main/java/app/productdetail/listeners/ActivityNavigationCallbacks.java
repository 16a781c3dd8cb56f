/*
 * Dialog callbacks for a purchase alert shown over the content detail activity: the positive
 * button closes the activity, while the negative button and dismissal leave it open.
 */
package app.productdetail.listeners;

import com.normerix.gyapu.activity.productdetail.ContentDetailActivity;

import app.core.ui.dialog.PurchaseAlertActions;

public final class ActivityNavigationCallbacks implements PurchaseAlertActions {

    public final ContentDetailActivity activity;

    public ActivityNavigationCallbacks(ContentDetailActivity contentDetailActivity) {
        this.activity = contentDetailActivity;
    }

    @Override
    public void onNegativeClick() {}

    @Override
    public void onPositiveClick() {
        this.activity.finish();
    }

    @Override
    public void onDismiss() {}
}
