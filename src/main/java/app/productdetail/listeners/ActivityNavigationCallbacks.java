package app.productdetail.listeners;

import com.normerix.gyapu.activity.productdetail.ContentDetailActivity;

import app.helper.AddressAction;

/**
 * Only the positive action does anything: it finishes the activity. The negative and neutral
 * actions are ignored.
 */
public final class ActivityNavigationCallbacks implements AddressAction {

    public final ContentDetailActivity activity;

    public ActivityNavigationCallbacks(ContentDetailActivity contentDetailActivity) {
        this.activity = contentDetailActivity;
    }

    @Override
    public void onNegativeAction() {}

    @Override
    public void onPositiveAction() {
        this.activity.finish();
    }

    @Override
    public void onNeutralAction() {}
}
